package com.veltezo.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veltezo.R;
import com.veltezo.model.MyResult;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity mActivity;
    public final DecodeThread mDecodeThread;

    public State mState;

    /**
     * PREVIEW while frames are being requested, SUCCESS after a decode (and at start) until the
     * next restart, DONE once quitSynchronously has run.
     */
    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(CaptureActivity activity, 
    		//解码方式
    		 String decodeMode, 
    		boolean continuousScanned) {
    	Log.d("ca", "craeteHandler");
        mActivity = activity;
        //新建一个解码线程 包含了解码消息队列
        mDecodeThread = new DecodeThread(activity,
                decodeMode);
        mDecodeThread.start(); //开始解码
        // The first frame request below needs the decode thread's handler, set once it runs.
        while (mDecodeThread.mHandler == null) {
            Thread.yield();
        }
        // Starting in SUCCESS lets the first restartPreviewAndDecode pass its guard. Without
        // continuousScanned, no frame is requested until a restart_preview message arrives.
        mState = State.SUCCESS;
        
        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        if (continuousScanned) {
            restartPreviewAndDecode();
        }
    }

    @Override
    public void handleMessage(Message message) {
    	// Cycles 0..7 and advances once per message of any kind, wrapping from 7 back to 0.
    	if(mActivity.valScannerAlpha == 7){
    		mActivity.valScannerAlpha=0;
    	}else{
    		mActivity.valScannerAlpha++;
    	}
    	Log.v("pppp", message.what+"");
    	System.out.println("CaptureActivityHandler>>>>>>>>>>>>>>>>>>>>>>>>>>message.what" +message.what);
        switch (message.what) {
            case R.id.auto_focus:
            	Log.v("pppp", "R.id.auto_focus");
                // When one auto focus pass finishes, start another. This is the
                // closest thing to
                // continuous AF. It does seem to hunt a bit, but I'm not sure
                // what else to
                // do.
                if (mState == State.PREVIEW&&mActivity.isScanking) {
                    // Re-arms focus only while previewing and scanning, so SUCCESS, DONE or
                    // isScanking false ends the focus loop.
                    CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
                }
                break;
            case R.id.decode_change:
            	Log.v("pppp", "R.id.decode_change");
            	mActivity.playBeepSoundAndVibrate();
            	// The open group stays; the next frame is asked for so scanning goes on.
            	CameraManager.get().requestPreviewFrame(mDecodeThread.mHandler, R.id.decode);
                break;
            case R.id.restart_preview:
            	Log.v("pppp", "R.id.restart_preview");
                restartPreviewAndDecode();
                break;
            case R.id.decode_jiegou:
            	Log.v("pppp", "R.id.decode_jiegou");
            	// arg1 is 1 when the message comes from the decode thread.
            	if(message.arg1==1){
            		mActivity.playBeepSoundAndVibrate();
                }
            	
            	mActivity.refreshViewText((String) message.obj);
            	// Goes back to PREVIEW and asks for the next frame, so the remaining codes of the
            	// group can be scanned.
            	mState = State.PREVIEW;
            
            	CameraManager.get().requestPreviewFrame(mDecodeThread.mHandler, R.id.decode);
				mActivity.drawViewfinder();
                break;
            case R.id.decode_succeeded:
            	Log.v("pppp", "R.id.decode_succeeded");
            	mActivity.playBeepSoundAndVibrate();

            	// Leaving PREVIEW stops the focus loop and lets a later restart_preview resume
            	// decoding.
            	mState = State.SUCCESS;
            	mActivity.refreshViewText("");
                
            	mActivity.handleDecode((MyResult)message.obj);
                break;
                
            case R.id.return_scan_result:
            	Log.v("pppp", "R.id.return_scan_result");
                mActivity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                mActivity.finish();
                break;
            case R.id.decode_failed:
            	Log.v("pppp", "R.id.decode_failed");
                // We're decoding as fast as possible, so when one decode fails,
                // start another.
                mState = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(mDecodeThread.mHandler,
                        R.id.decode);
                mActivity.drawViewfinder();
                break;
        }
    }

    /**
     * Order matters. DONE and isScanking false come first so a late auto_focus or decode does
     * nothing. Preview stops before the quit so no new frames are queued. The join waits for the
     * decode looper to exit, and an interrupt just stops the wait. Only then are its posted
     * replies purged.
     */
    public void quitSynchronously() {
        mState = State.DONE;
        mActivity.isScanking=false;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(mDecodeThread.mHandler, R.id.quit);
        quit.sendToTarget();
        try {
            mDecodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        mActivity.mHandler.removeMessages(R.id.auto_focus);
        mActivity.mHandler.removeMessages(R.id.restart_preview);
        mActivity.mHandler.removeMessages(R.id.return_scan_result);
        mActivity.mHandler.removeMessages(R.id.decode_succeeded);
        mActivity.mHandler.removeMessages(R.id.decode_failed);
        mActivity.mHandler.removeMessages(R.id.decode_change);
        mActivity.mHandler.removeMessages(R.id.decode_jiegou);

        mDecodeThread.mHandler.removeMessages(R.id.decode);
    }

    private void restartPreviewAndDecode() {
        // Does nothing unless the last decode succeeded, so repeated restart_preview messages
        // cannot stack frame requests.
        if (mState == State.SUCCESS) {
            mState = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(mDecodeThread.mHandler,
                    R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            mActivity.drawViewfinder();
        }
    }

}
