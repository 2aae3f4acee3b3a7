package com.miravik.wdb.htmleditor.image;

import android.text.Editable;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * Hook for HTML tag handling. It is called with opening true for the start tag and false for the
 * end tag.
 */
public interface TagHandler
{
    /**
     * A hook allowing a client to override the processing of an HTML tag.
     *
     * @param opening is true if the tag is an opening tag (e.g. <tag>), otherwise false
     *        for a closing tag (e.g. </tag>).
     *
     * @param tag the name of the HTML tag.
     *
     * @param output the text you are building.
     *
     * @param attributes the attributes of the tag, if any.
     * 
     * @param xmlReader the reader parsing the HTML.
     */
    void handleTag(boolean opening, String tag, Editable output, Attributes attributes, XMLReader xmlReader);
}
