/*
 * Login form for the personal tab. On login it checks that both fields are filled and that the
 * mobile is valid, then builds an MD5 hash of mobile, password and "court" and calls
 * HttpRequest.getInfo on a worker thread. The result goes back through the handler: on success it
 * stores the mobile and hash in the shared "SharedPreferences" file, which MainActivity reads on
 * its next start, and replaces maincontent with a ShowFragment for the account page. The register
 * button opens the Register activity.
 */
package com.taldano.nanning;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taldano.nanning.Personal.HttpRequest;
import com.taldano.nanning.Personal.Register;
import com.taldano.nanning.Personal.ShowFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalFragment extends Fragment{
	
    private LinearLayout linearLayout1;
    private EditText mEditTextName;
    private EditText mEditTextPassword;
    private Button mButtonLogin;
    private Button mButtonRegister;
    private String mobile;
    private String password;
    private String PasswordHash;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * Created on the main thread, so the worker thread's messages are handled on the UI thread:
	 * what 1 means the login was rejected and what 2 means it succeeded.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The answer can come after the fragment has left its activity.
			if(getActivity()==null){
				return;
			}
			if(msg.what==1){
				Toast.makeText(getActivity(),"用户名和密码错误，请重新输入",Toast.LENGTH_SHORT).show();
			}else if(msg.what==2){
				// Both steps read the mobile and PasswordHash fields that login() set before
				// starting the request, so the saved values match the ones used in the URL.
				setUser();
				getPersonal();
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personalfragment,null);
		init(view);
		initClick();
		return view;
	}

	private void init(View view){
		linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayoutLogin1);
        mEditTextName = (EditText) view.findViewById(R.id.editTextMobile);
        mEditTextPassword = (EditText) view.findViewById(R.id.editTextPassword);
        mButtonLogin = (Button) view.findViewById(R.id.buttonLogin);
        mButtonRegister = (Button) view.findViewById(R.id.buttonRegister);
	}

	private void initClick(){
		mButtonLogin.setOnClickListener(clickListener);
		mButtonRegister.setOnClickListener(clickListener);
	}

    /**
     * One listener serves both buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonRegister:
                    register();
                    break;
                case R.id.buttonLogin:
                	login();
                    break;
                default:
                    break;
            }
        }
    };
    private void register(){
		Intent intent = new Intent(getActivity(), Register.class);
		startActivity(intent);
    }
    private void login(){
    	// This check also copies the inputs into the mobile and password fields, so it must run
    	// before the format check and the hash use them.
    	if(checkMobileAndPassword()){
        if (checkMobileNumber(mobile)){
            // The hash covers the concatenated text; for example, mobile "13800000000" with
            // password "abc" hashes "13800000000abccourt".
            PasswordHash = MD5Util.MD5Encryption(mobile + password + "court");
            new Thread(new Runnable() {
                @Override
                public void run() {
                HttpRequest.getInstance();
                // Only the exact text "true" counts as success; any other answer, including an
                // empty one, sends message 1.
                String result = HttpRequest.getInfo(mobile,PasswordHash);
                System.out.println("result=="+result);
                if(result.length()>0&&result.equals("true")){
                	handler.sendEmptyMessage(2);
                }else{
					Message message = new Message();
					message.what=1;
					handler.sendMessage(message);
                }             
            }
            }).start();
         }else{
        	 Toast.makeText(getActivity(),"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            }
    	}
    }
   
    /**
     * 加载个人信息网页
     */
    private void getPersonal(){    
    	// The query carries the mobile and the hash, not the plain password.
    	String url = "http://203.0.113.10:772/Mobile/Account/ViewInfos.aspx?Mobile="+
    				mobile +"&Password=" + PasswordHash;
        Fragment newFragment = new ShowFragment();
		Bundle args = new Bundle();
		args.putString("url",url);
		newFragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();   
        // Replacing the tab host's container puts the account page over the login form, and the
        // back stack entry lets back return to the form. commitAllowingStateLoss is used because
        // the message can arrive after the activity has saved its state, where commit() would
        // throw.
        transaction.replace(R.id.maincontent,newFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
    private void setUser(){
		mSharedPreferences = getActivity().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
		mEditor =mSharedPreferences.edit();
		mEditor.putString("mobile",mobile);
		mEditor.putString("PasswordHash",PasswordHash);
		// commit writes synchronously, so the login is on disk before the account page opens.
		mEditor.commit();
    }
     /**
     * 检查手机号和密码
     */
    private boolean checkMobileAndPassword() {
        mobile = mEditTextName.getText().toString();
        password = mEditTextPassword.getText().toString();
        // Only emptiness is checked, so a string of spaces passes and is then rejected by the
        // format check.
        if (mobile.isEmpty()) {
            Toast.makeText(getActivity(), "手机号不能为空",Toast.LENGTH_SHORT).show();
          	return false;
        }
        if (password.isEmpty()) {
            Toast.makeText(getActivity(), "密码不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * 验证手机号的有效性
     */
    private boolean checkMobileNumber(String mobiles) {
        // Eleven digits in total, with prefixes 13x, 145 or 147, 15x except 154, 176 to 178, or
        // 18x. For example, "13912345678" matches, while "15412345678" fails.
        String telRegex = "^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
