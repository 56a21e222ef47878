/*
 * Activity that shows the reservation page found under HttpRequest.URL in a WebView, beneath a
 * title bar with its own banner image, and closes when its back button is clicked.
 */
package com.taldano.nanning.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.taldano.nanning.MyWebViewClientNoNewWindow;
import com.taldano.nanning.Personal.HttpRequest;
import com.taldano.nanning.R;

public class Reservation extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is added before setContentView, so the layout can draw
        // beneath the status bar.
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置布局样式
        setContentView(R.layout.webview);
        //背景标题
        RelativeLayout relativeLayoutTitle = (RelativeLayout)findViewById(R.id.linearLayoutTitle);
        relativeLayoutTitle.setBackgroundResource(R.mipmap.reservation_title);
        
        

        WebView webView=(WebView)findViewById(R.id.webView);
        // The client is set before loadUrl so that the first page load already goes through it.
        webView.setWebViewClient(new MyWebViewClientNoNewWindow(this));
        //WebView加载网页
        String URLName=HttpRequest.URL + "/Mobile/Litigation/Reservation.aspx";
        webView.loadUrl(URLName);

        ImageButton button=(ImageButton)findViewById(R.id.buttonback);
        /* 返回按钮关闭页面 */
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finish() ends only this activity, which returns the user to the screen that
                // started it.
                Reservation.this.finish();
            }
        });

    }

}
