/*
 * Splash screen: a background thread raises the progress bar from 0 to 100 in steps of 10, then
 * the screen moves on to MainActivity. The thread and the Handler share isStart and curProgress;
 * once progress reaches the bar's maximum, the loop stops and sends message 12, and the handler
 * then starts MainActivity and closes this screen.
 */
package com.lanvitro.bluishwhite.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseActivity;

@ContentView(R.layout.index)
public class IndexActivity extends BaseActivity {
	@ViewInject(R.id.progressBar1)
	private ProgressBar progressBar;
	private boolean isStart = true;

	private int curProgress = 0;
	@Override
	public void dealLogicBeforeInitView() {
		// 进度设置线程
		ProgressRunnable r = new ProgressRunnable();
		new Thread(r).start();

		// 进度条最大值为100
		progressBar.setMax(100);
		// 初始进度为0
		progressBar.setProgress(0);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 12:
				// 页面跳转
				Intent it = new Intent(IndexActivity.this, MainActivity.class);
				startActivity(it);
				finish(true);
				break;
			default:
				break;
			}
		}
	};

	// 进度设置线程，因为这种线程不走UI线程网ui界面传值需要通过hander
	public class ProgressRunnable implements Runnable {

		@Override
		public void run() {
			while (isStart) {
				// Each pass adds 10 and then sleeps 100 ms, so the tenth pass reaches 100, clears
				// isStart and sends 12, about 0.9 s after the thread starts.
				curProgress += 10;
				progressBar.setProgress(curProgress);
				if (curProgress >= progressBar.getMax()) {
					isStart = false;// 进度条到达最大值时停止循环
					// 向handler发送消息.
					myHandler.sendEmptyMessage(12);
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
