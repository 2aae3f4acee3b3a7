package com.miravik.wdb.htmleditor.image;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Joins android.text.Html to the project's ImageGetter and TagHandler. On the first tag it puts
 * itself between the parser and Html's converter, so the TagHandler gets the tag attributes, ul
 * and li reach the TagHandler (Html reads them itself since Android 7) and span font sizes are
 * read.
 */
class HtmlReaderBridge implements Html.ImageGetter, Html.TagHandler, ContentHandler {

	private static final Pattern FONT_SIZE = Pattern.compile("font-size\\s*:\\s*(\\d+)px");

	final ImageGetter imageGetter;
	final TagHandler tagHandler;
	// Html's own converter, which the parser events are passed on to
	ContentHandler converter = null;
	XMLReader reader = null;
	Editable output = null;
	// Attributes of the tag being passed to Html
	Attributes attributes = null;
	// For each open span: {start, size}, or null when it sets no font size
	List fontSizes = new ArrayList();

	HtmlReaderBridge(ImageGetter imageGetter, TagHandler tagHandler) {
		this.imageGetter = imageGetter;
		this.tagHandler = tagHandler;
	}

	@Override
	public Drawable getDrawable(String source) {
		return imageGetter.getDrawable2(source);
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (converter == null) {
			// The first tag is the html root, before any text.
			this.output = output;
			this.reader = xmlReader;
			this.converter = xmlReader.getContentHandler();
			xmlReader.setContentHandler(this);
		}
		if (tagHandler != null) {
			tagHandler.handleTag(opening, tag, output, opening ? attributes : null, xmlReader);
		}
	}

	private boolean isListTag(String localName) {
		return tagHandler != null && (localName.equalsIgnoreCase("ul") || localName.equalsIgnoreCase("li"));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if (isListTag(localName)) {
			tagHandler.handleTag(true, localName.toLowerCase(), output, atts, reader);
			return;
		}
		if (localName.equalsIgnoreCase("span")) {
			String style = atts.getValue("", "style");
			Matcher m = FONT_SIZE.matcher(style == null ? "" : style);
			fontSizes.add(m.find() ? new int[] { output.length(), Integer.parseInt(m.group(1)) } : null);
		}
		attributes = atts;
		converter.startElement(uri, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (isListTag(localName)) {
			tagHandler.handleTag(false, localName.toLowerCase(), output, null, reader);
			return;
		}
		converter.endElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("span") && !fontSizes.isEmpty()) {
			int[] size = (int[]) fontSizes.remove(fontSizes.size() - 1);
			if (size != null && size[0] < output.length()) {
				output.setSpan(new AbsoluteSizeSpan(size[1], true), size[0], output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		converter.characters(ch, start, length);
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		converter.ignorableWhitespace(ch, start, length);
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		converter.setDocumentLocator(locator);
	}

	@Override
	public void startDocument() throws SAXException {
		converter.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		converter.endDocument();
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		converter.startPrefixMapping(prefix, uri);
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		converter.endPrefixMapping(prefix);
	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException {
		converter.processingInstruction(target, data);
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		converter.skippedEntity(name);
	}
}
