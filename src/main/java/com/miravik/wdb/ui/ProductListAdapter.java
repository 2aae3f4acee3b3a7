/*
 * Binds the list activity's products, each a map of string fields, to rows that show a picture,
 * name, price and formatted time. A recycled row view keeps its ProductListItemHolder in its tag,
 * so findViewById runs only once per inflated row. Pictures are loaded through the activity's
 * storage, with a placeholder when a product has no logourl.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;

public class ProductListAdapter extends BaseAdapter {

	final StoreProductListActivity activity;
	
	private LayoutInflater inflater;

	// 构造方法
	public ProductListAdapter(StoreProductListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 表格行数
	 */
	@Override
	public int getCount() {
		return this.activity.products.size();
	}

	/**
	 * 单元格内容
	 */
	@Override
	public Object getItem(int position) {
		// getItem gives null for every position; the product data is read from activity.products
		// instead.
		return null;
	}

	/**
	 * 单元格ID
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 单元格视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductListItemHolder holder;

		if (convertView == null) {
			holder = new ProductListItemHolder(activity);
			convertView = inflater.inflate(R.layout.activity_product_list_item, null);
			holder.picView = (ImageView)convertView.findViewById(R.id.iv_product_list_item_pic);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_product_list_item_name);
            holder.memoView = (TextView)convertView.findViewById(R.id.tv_product_list_item_memo);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_product_list_item_date);
            
			convertView.setTag(holder);
		} else {
			holder = (ProductListItemHolder) convertView.getTag();
		}

		//加载图片
		String url = (String)this.activity.products.get(position).get("logourl");
		// A product without logourl gets the empty photo placeholder, which also replaces any
		// picture left behind on a recycled row.
		if(url != null){
			this.activity.storage.loadImage(holder.picView, url, 100);
		}else{
			holder.picView.setImageResource(R.drawable.empty_photo);
		}
        
        //产品名称
        String name = (String)this.activity.products.get(position).get("name");
        holder.nameView.setText(name);
        //产品价格
        String memo = (String)this.activity.products.get(position).get("price");
        holder.memoView.setText(memo);
        //更改时间
        String time = (String)this.activity.products.get(position).get("time");
        // The raw time string from the server is reformatted by DateFormatter before it is
        // displayed.
        time = DateFormatter.formatDate(time);
        holder.dateView.setText(time);
		
        return convertView;
	}
}
