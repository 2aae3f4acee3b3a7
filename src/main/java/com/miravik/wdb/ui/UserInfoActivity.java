/*
 * Shows the logged-in user's account details and lets the user change the email address, copy the
 * invite code and open the list of invited users. onCreate binds the views, then loadUserInfo
 * requests the data with userInfoCallback as listener, and showUserInfo fills the views from the
 * returned map. Email changes flow from showEmailDialog through UserInfoEditDialogListener into
 * changeEmail, which validates the address and posts it with emailCallback as listener. userInfo
 * starts null, so openInvites and copyInviteCode both check it before use.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.UserApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//用户信息界面
public class UserInfoActivity extends BaseActivity {
	
	private TextView balanceView = null;	//充值总额
	private TextView validTimeView = null;	//到期时间
	private TextView inviteCountView = null;	//邀请个数
	private TextView inviteCodeView = null;	//邀请码
	private TextView createTimeView = null;	//注册时间
	private TextView lastLoginView = null;	//最近登录时间
	private TextView moneyView = null;	//账户余额
	TextView emailView;	//邮箱地址
	
	UserInfoSaveListener emailCallback = new UserInfoSaveListener(this);;
	
	Map userInfo;
	
	UserInfoLoadListener userInfoCallback = new UserInfoLoadListener(this);;
	
	int pendingCount = 0;
	
	String pendingEmail = "";	//等待显示的邮箱地址
	
	View.OnClickListener clickListener = new UserInfoClickListener(this);
	//启动邮箱编辑界面
	final void showEmailDialog(){
		LayoutInflater factory = getLayoutInflater();
		View dialogView = factory.inflate(R.layout.activity_userinfo_email,null);
		// The input view from the inflated layout is passed to the confirm button's listener
		// together with this activity.
		TextView etEmail = (TextView) dialogView.findViewById(R.id.tv_userinfo_xyxdz);
		new AlertDialog.Builder(this).
		setTitle("请输入新的邮箱地址").
		setIcon(R.drawable.ic_launcher).
		setView(dialogView).
		setPositiveButton("确定", 
				new UserInfoEditDialogListener(this,etEmail)).
		setNegativeButton("取消", null).show();
	}

	//打开我的邀请
	final void openInvites(){
		// Opens the invite list only when invnum is present and not "0". The count is passed on as
		// a string extra, which UserinfoInviteActivity parses as an integer.
		String num = userInfo == null ? null : (String)userInfo.get("invnum");
		if(num != null && !num.equals("0")){
			Intent i = new Intent(this,UserinfoInviteActivity.class);
			i.putExtra("num", num);
			startActivity(i);
		}
		
	}
	
	//初始化UI
	public void initViews(){
		View addButton = findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("用户信息");
		
		balanceView = (TextView)findViewById(R.id.tv_userinfo_czze);
		validTimeView = (TextView)findViewById(R.id.tv_userinfo_dqsj);
		inviteCountView = (TextView)findViewById(R.id.tv_userinfo_yqgs);
		inviteCodeView = (TextView)findViewById(R.id.tv_userinfo_yqm);
		createTimeView = (TextView)findViewById(R.id.tv_userinfo_zcsj);
		lastLoginView = (TextView)findViewById(R.id.tv_userinfo_zjdlsj);
		moneyView = (TextView)findViewById(R.id.tv_userinfo_zhye);
		emailView = (TextView)findViewById(R.id.tv_userinfo_yxdz);
		
		//添加文本下划线效果
		inviteCodeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		inviteCountView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		emailView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		
		//设置点击监听器
		emailView.setOnClickListener(clickListener);
		inviteCodeView.setOnClickListener(clickListener);
		inviteCountView.setOnClickListener(clickListener);
		
	}
	
	//修改邮箱地址
	public void changeEmail(String email){
		// An empty address and an address that fails isValidEmail each stop here with their own
		// toast, and nothing is sent.
		if(email == null || email.equals("")){
			Toast.makeText(UserInfoActivity.this, "请输入邮箱地址!", Toast.LENGTH_SHORT).show();
			return;
		}else if(!isValidEmail(email)){
			Toast.makeText(UserInfoActivity.this, "非法邮箱地址!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Recorded before the request is posted, so the address is already stored when
		// emailCallback runs.
		pendingEmail = email;
		Toast.makeText(UserInfoActivity.this, "正在保存...", Toast.LENGTH_SHORT).show();
		//保存邮箱地址
        HttpHelper.postJson(UserApi.changeEmail, 
        		HttpHelper.toMap("uid", AppConfig.getUid(), "email", email),
        		emailCallback,emailCallback);
	}

	//显示用户信息
	void showUserInfo(Map info){
		userInfo = info;
		// A null map is replaced by an empty one, and the views keep their current text.
		if(userInfo==null)
			userInfo = new HashMap();
		else{
			//格式化时间
			String createTime = (String)userInfo.get("createtime");
			// The three time fields, createtime, lasttime and viptime, go through
			// DateFormatter.formatDateTime before display.
			createTime = DateFormatter.formatDateTime(createTime);
			createTimeView.setText(createTime);
			
			String lastTime = (String)userInfo.get("lasttime");
			lastTime = DateFormatter.formatDateTime(lastTime);
			
			moneyView.setText((String) userInfo.get("money"));
			balanceView.setText((String) userInfo.get("moneybalance"));
			inviteCountView.setText((String) userInfo.get("invnum"));
			inviteCodeView.setText((CharSequence) userInfo.get("invitecode"));
			emailView.setText((CharSequence) userInfo.get("email"));
			lastLoginView.setText(lastTime);
			
			String timeEnd = (String)userInfo.get("viptime");
			timeEnd = DateFormatter.formatDateTime(timeEnd);
			validTimeView.setText(timeEnd);
		}
	}
	
	//复制邀请码
	void copyInviteCode(){
			if(userInfo == null)
				return;
			// Uses android.text.ClipboardManager, whose setText puts the invite code on the
			// clipboard.
			ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText((CharSequence)userInfo.get("invitecode")); 		
			Toast.makeText(UserInfoActivity.this, "邀请码已经黏贴到剪切板", Toast.LENGTH_SHORT).show();
	}

	//检测邮箱地址合法性
    public boolean isValidEmail(String email) {  
        boolean tag = true;  
        final String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";  
        final Pattern pattern = Pattern.compile(emailRegex);  
        final Matcher mat = pattern.matcher(email);  
        if (!mat.matches()) {  
            tag = false;   
        }  
        return tag; 
    }

	//加载用户信息
	void loadUserInfo(){
        // Only uid is sent, and the response goes to userInfoCallback.
        HttpHelper.getWithParams(UserApi.userInfoGet, HttpHelper.toMap("uid",AppConfig.getUid()),
        		userInfoCallback, userInfoCallback);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		// Views are bound before loadUserInfo, so they exist when the response fills them.
		initViews();
		loadUserInfo();
	}

}
