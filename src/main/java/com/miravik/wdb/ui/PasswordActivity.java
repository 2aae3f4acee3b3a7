/*
 * Lets the user change their login password. initViews binds the three text fields and gives both
 * save-bar buttons one shared click listener. submitPasswordChange checks the input, stores the
 * uid, old and new password in requestParams, then starts SavePasswordTask. returnResult hands
 * that same map back to the launching screen, so it carries entered values only after a submit has
 * filled it.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PasswordActivity extends BaseActivity {

    Map requestParams;

    private TextView oldPasswordView = null;
    private TextView newPasswordView = null;
    private TextView confirmPasswordView = null;

    private Button saveButton = null;
    private Button cancelButton = null;


    int retryCount = 0;
    
    boolean pending = false;
    
    /**
     * Checks run in a fixed order and stop at the first failure, each showing a toast and moving
     * focus to that field. Nothing is sent unless the old, new and confirmation entries are all
     * non-empty, the new one has at least 6 characters and both new entries match.
     */
    final void submitPasswordChange() {
    	// get all the values from text views
        String oldPassword = oldPasswordView.getText().toString();
        if ( oldPassword == null || oldPassword.equals("")) {
        	Toast.makeText(this, "原密码不能为空!", Toast.LENGTH_SHORT).show();
        	oldPasswordView.requestFocus();
        	return;
        }
        String newPassword = newPasswordView.getText().toString();
        if ( newPassword == null || newPassword.equals("")) {
        	Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
         	newPasswordView.requestFocus();
           	return;
        }
        // Only a lower bound is enforced here: "abc12" (5 characters) stops with a toast, while
        // "abc123" moves on to the confirmation checks.
        if ( newPassword.length()<6 ) {
            Toast.makeText(this, "新密码太短最少6位，最多15位!", Toast.LENGTH_SHORT).show();
            newPasswordView.requestFocus();
            return;
        }
        String confirmPassword = confirmPasswordView.getText().toString();
        if ( confirmPassword == null || confirmPassword.equals("")) {
        	Toast.makeText(this, "密码确认不能为空!", Toast.LENGTH_SHORT).show();
         	confirmPasswordView.requestFocus();
           	return;
        }
        if ( !newPassword.equals(confirmPassword) ) {
        	Toast.makeText(this, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
         	confirmPasswordView.requestFocus();
           	return;
        }
        
        // A fresh map is built on each valid submit so values from an earlier attempt never mix
        // in, and the task starts only after the map is complete.
        requestParams = new HashMap();
        requestParams.put("uid", AppConfig.getUid());
        requestParams.put("old", oldPassword);
        requestParams.put("password", newPassword);
        
        new SavePasswordTask(this).execute(new Bitmap[0]);

    }


    /**
     * Created during construction with this activity, so it already exists when initViews attaches
     * it to both buttons.
     */
    View.OnClickListener clickListener = new PasswordClickListener(this);
    
    public void initViews() {
        // hide the "add" menu
        findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
        // change the title of the title bar
        ((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("修改密码");
        
        // bind the views
        oldPasswordView = (TextView) findViewById(R.id.et_password_old);
        confirmPasswordView = (TextView) findViewById(R.id.et_password_new_again);
        newPasswordView = (TextView) findViewById(R.id.et_password_new);
        
        saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
        cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
        
        saveButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
 
    }
    

    
    /**
     * Reuses the intent that started this screen, wraps requestParams in a serializable
     * ResultHolder under the key data, and closes with RESULT_OK.
     */
    void returnResult() {
    	Intent i = getIntent();
    	
    	ResultHolder rh = new ResultHolder();
    	rh.setValues(requestParams);
        Bundle bundle = new Bundle();  
        bundle.putSerializable("data", rh);  
        i.putExtras(bundle);  
        setResult(Activity.RESULT_OK, i);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);


        Intent intent = getIntent();
        Bundle b = intent.getExtras();
 
        // Starts as an empty map so returnResult never wraps null, even if no submit has happened.
        requestParams  = new HashMap(); 

        initViews();
    }



}
