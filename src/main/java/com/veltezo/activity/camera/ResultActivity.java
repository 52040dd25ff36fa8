/*
 * Shows a decoded barcode or QR result and lets the user act on it. onCreate reads the decoded
 * bytes and metadata from the launching intent, chooses UTF-8 or GB2312 with convertUTF8, and sets
 * the shared fields results, codeType, iFrom and strBuffer. onResume later reads those fields to
 * fill the image and text views, and webType uses toHref and the shared regex to turn the text
 * into a clickable span that opens ResultWebActivity. iFrom decides what leaving does: with 0 the
 * result is first recorded through saveText("results"). Buttons share the text by SMS or email,
 * save it through ShoucangDBHelper, or open the link held in strBuffer.
 */
package com.veltezo.activity.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.common.Constans;
import com.veltezo.db.ResultDBHelper;
import com.veltezo.db.ShoucangDBHelper;
import com.veltezo.model.Obj;
import com.veltezo.model.Resoult;
import com.veltezo.model.UserAccount;
import com.veltezo.model.UserLogin;
import com.veltezo.utils.YUVMonochromeBitmapSource;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultActivity extends Activity implements MyAttribute{

 private static String regex  = "((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)";
 /**
  * Exactly 20 characters long, so comparing it with the first 20 characters of a result tests
  * whether the result starts with this prefix. onCreate and toHref both depend on that length.
  */
 private static String regex1 = "http://qr.example?k=";
 private ImageButton back;
 private Button backButton;
 /**
  * The decoded text that every handler reads. onCreate overwrites it and lowercases it in some
  * branches.
  */
 private String results = "";
 /**
  * The URL that buttons[5] opens, built in onCreate. It stays empty when none of onCreate's
  * branches appends to it.
  */
 StringBuffer strBuffer = new StringBuffer();
 /**
  * Set only when results is longer than 20 characters. Otherwise it stays "" and can never equal
  * regex1.
  */
 private String sub = "";
 private ResultDBHelper  resultDBHelper;
 private ShoucangDBHelper shoucangDBHelper;
 private LinearLayout contentLayout = null;
 private LinearLayout.LayoutParams param = null;
 /**
  * Display width minus 180 pixels, used for param.
  */
 private int width = 0;
 private Bitmap img = null;
 /**
  * Read from the "codeType" extra. Any nonzero value makes onResume show the content layout and
  * the image.
  */
 private int codeType = 0;
 /**
  * Read from "resultFrom". With 0, leaving saves to the results table; 1 and 2 only finish; 0 and
  * 2 also relabel and show buttons[4].
  */
 private int iFrom = 0;
 /**
  * Indices 0 to 5 map to button_1 through button_5 and then button_7. button_6 is held separately
  * as backButton.
  */
 private Button buttons[] = new Button[6];
 private String texts[] = new String[5];

 private final OnClickListener b1Listener = new OnClickListener(){
  public void onClick(View v) {   

  }      	
 };

 private final OnClickListener b2Listener = new OnClickListener(){
  public void onClick(View v) {
   Log.e("ResultActivity", "onClick:");
  }      	
 };

 private final OnClickListener b3Listener = new OnClickListener(){
  public void onClick(View v) {
   Log.e("ResultActivity", "onClick:");
  }      	
 };

 /**
  * Finishes this activity after starting ClubReActivity, so going back does not return to this
  * screen.
  */
 private final OnClickListener b4Listener = new OnClickListener(){
  public void onClick(View v) {
   Log.e("ResultActivity", "onClick: 4444444");
   startActivity(new Intent(ResultActivity.this, ClubReActivity.class));
   ResultActivity.this.finish();
  }      	
 };

 /**
  * saveText returns false only when the same text is already stored, so the second toast reports a
  * duplicate.
  */
 private final OnClickListener b5Listener = new OnClickListener(){
  public void onClick(View v) {
   if(saveText("shoucang")){
    showSavedDia("收藏成功。");
   }else{
    showSavedDia("重复收藏。");
   }   
  }      	
 };

 /**
  * Reuses MyURLSpan's click handling to open strBuffer in ResultWebActivity. buttons[5] is passed
  * only as the clicked view.
  */
 private final OnClickListener b6Listener = new OnClickListener(){
  public void onClick(View v) {
   MyURLSpan span1 = new MyURLSpan(strBuffer.toString());
   span1.onClick(buttons[5]);
  }      	
 };

 private void showSavedDia(final String rr){
  Toast.makeText(getApplicationContext(), rr, Toast.LENGTH_SHORT).show();
 }
	
 /**
  * Same exit logic as the title back button, but attached to backButton, which onCreate hides with
  * GONE.
  */
 private final OnClickListener backListener = new OnClickListener(){
  public void onClick(View v) {
   if(iFrom == 0){
    if(saveText("results")){
     showSavedDia("保存完成。");
    }else{
     showSavedDia("保存失败。");
    }   
    setResult(Activity.RESULT_CANCELED);
    finish();
   }else if(iFrom == 1){
    finish();
   }else if(iFrom == 2){
    finish();
   }
  }      	
 };
	
 private void openProductSearch(String upc) {

 }

private void openBookSearch(String isbn) {

}
	
/**
 * The flag clears the launched activity when the task is reset. If no activity can handle the
 * intent, an alert titled with the app name is shown instead of crashing.
 */
private void launchIntent(Intent intent) {
  if (intent != null) {
   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
   try {
    startActivity(intent);
   } catch (ActivityNotFoundException e) {
    AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    alt_bld.setTitle(R.string.app_name);
    alt_bld.show();
   }
  }
 }
 /**
  * A 13-character result that starts with 978 or 979 is treated as an ISBN. For example,
  * "9787111111111" goes to openBookSearch, while any other text goes to openProductSearch.
  */
 private final OnClickListener openListener = new OnClickListener(){
  public void onClick(View v) {   
   if (results != null) {
    if (results.length() == 13) {
     // 978/979 在isbn中使用
     if ((results.startsWith("978")) || (results.startsWith("979"))) {
      openBookSearch(results);
     } else {
      openProductSearch(results);
     }
    } else {
     openProductSearch(results);
    }
   }
  }     	
 };

 @Override
 public void onCreate(Bundle icicle) {
  super.onCreate(icicle);
  setContentView(R.layout.my_paima_resourt);
  LinearLayout.LayoutParams paramsTitle = (LayoutParams) this.findViewById(R.id.titile_layout_ry).getLayoutParams();
  LinearLayout.LayoutParams paramsButton = (LayoutParams) this.findViewById(R.id.button_layout_ry).getLayoutParams();
  ScrollView scrollViewLy = (ScrollView) this.findViewById(R.id.scrollView_layout_ry);
  LinearLayout.LayoutParams paramsScrollView = (LayoutParams) scrollViewLy.getLayoutParams();
  // The scroll area gets whatever screen height the title bar and the button bar leave. This gives
  // the right height only when Constans.screenHeight already holds the screen height and both bars
  // have fixed pixel heights.
  paramsScrollView.height=Constans.screenHeight - paramsTitle.height - paramsButton.height;
  scrollViewLy.setLayoutParams(paramsScrollView);
  ImageView iv1 = (ImageView) this.findViewById(R.id.imageView0001);
  iv1.setOnClickListener(new OnClickListener() {
   public void onClick(View v) {
    // "smsto:" with no number opens an SMS composer with no recipient, with the decoded text as
    // its body.
    Uri uri = Uri.parse("smsto:");
    Intent sit = new Intent(Intent.ACTION_SENDTO, uri);
    sit.putExtra("sms_body", results);
    startActivity(sit);
   }
  });
  
  ImageView iv3 = (ImageView) this.findViewById(R.id.imageView0003);
  
  iv3.setOnClickListener(new OnClickListener() {
   public void onClick(View v) {
    // Sends the text as text/plain through a chooser so the user picks the mail client.
    Intent it = new Intent(Intent.ACTION_SEND);
    it.putExtra(Intent.EXTRA_EMAIL , "");
    it.putExtra(Intent.EXTRA_SUBJECT, "");
    it.putExtra(Intent.EXTRA_TEXT, results);
    it.setType("text/plain");
    startActivity(Intent.createChooser(it, "选择邮件客户端"));
   }
  });
  // All of the remaining setup shares one try. Any exception is logged and skips the steps after
  // it, which can leave refreshHandler null and strBuffer empty.
  try{     
   Bundle bundle = getIntent().getExtras();
   // The "result" extra is read both as bytes and as a string. When a byte array is present it
   // replaces the string value below.
   byte [] bb = bundle.getByteArray("result");

   results = getIntent().getStringExtra("result");
   codeType = bundle.getInt("codeType");
   int iw = bundle.getInt("width");
   int ih = bundle.getInt("height");
   iFrom = bundle.getInt("resultFrom");

   if (bb != null) {
    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>......bb" + bb);
    // Bytes that pass the UTF-8 pattern check are decoded as UTF-8, all others as GB2312. The text
    // is then trimmed and CRLF line ends become LF.
    if(convertUTF8(bb, bb.length)){
     results = new String(bb, "utf-8").trim();
     System.out.println(">>>>>>>>>>>>>results>>>>>>>>>>>......results" + results);
    }else{
     results = new String(bb, "GB2312").trim();
    }
    results = results.replaceAll("\r\n", "\n");
   }
   // Loads a grayscale frame and renders it to img, passing ih and iw in the last two arguments.
   // Any failure is ignored, so img stays null and onResume then sets a null bitmap.
   try{
    File f2=new File("/sdcard/gray.dat");
    FileInputStream fi=new FileInputStream(f2);
    byte[] data = new byte[fi.available()];
    fi.read(data);
    fi.close();
    YUVMonochromeBitmapSource yb = new YUVMonochromeBitmapSource(data, iw, ih, 0, 0, ih, iw);
    img = yb.renderToBitmap();  
   }catch(Exception e){}
   
   final Window window = getWindow();
   // Keeps the screen on while the result is displayed.
   window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   back = (ImageButton)findViewById(R.id.title_back_mycard);
   // Same branches as backListener, plus a final finish() that also runs when iFrom has any other
   // value.
   back.setOnClickListener(new OnClickListener() {
    public void onClick(View v) {
     if(iFrom == 0){
      if(saveText("results")){
       showSavedDia("保存完成。");
      }else{
       showSavedDia("保存失败。");
      }   
      setResult(Activity.RESULT_CANCELED);
      finish();
     }else if(iFrom == 1){
      finish();
     }else if(iFrom == 2){
      finish();
     }
     finish();
    }
   });	
	
   contentLayout = (LinearLayout)this.findViewById(R.id.my_content_view2);
   width = this.getWindowManager().getDefaultDisplay().getWidth()-180;
   this.param = new LinearLayout.LayoutParams(width,LayoutParams.WRAP_CONTENT);
   buttons[0] = (Button)findViewById(R.id.button_1);
   buttons[0].setOnClickListener(this.b1Listener);
   buttons[1] = (Button)findViewById(R.id.button_2);
   buttons[1].setOnClickListener(this.b2Listener);
   buttons[2] = (Button)findViewById(R.id.button_3);
   buttons[2].setOnClickListener(this.b3Listener);
   buttons[3] = (Button)findViewById(R.id.button_4);
   buttons[3].setOnClickListener(this.b4Listener);
   buttons[4] = (Button)findViewById(R.id.button_5);
   buttons[4].setOnClickListener(this.b5Listener);
   buttons[5] = (Button)findViewById(R.id.button_7);
   buttons[5].setOnClickListener(this.b6Listener);
   // For iFrom 1, buttons[4] keeps the text and visibility the layout gives it.
   if(iFrom == 0){
    buttons[4].setText("收        藏");
    buttons[4].setVisibility(View.VISIBLE);
   }else  if(iFrom == 2){
    buttons[4].setText("收        藏");
    buttons[4].setVisibility(View.VISIBLE);
   }
   backButton = (Button)findViewById(R.id.button_6);
   backButton.setText(" 返 回 ");
   backButton.setVisibility(View.GONE);
   backButton.setOnClickListener(this.backListener);
		
   // 防伪查询使用当前登录的账号
   UserLogin login = new UserLogin();
   // Replaces the shared account in Obj with a new one filled from UserLogin. webType reads these
   // same fields later, in onResume.
   Obj.getInstance().uacc = new UserAccount();
   Obj.getInstance().uacc.name = login.getUserName();
   Obj.getInstance().uacc.ps = login.getPassWord();
   Pattern p = Pattern.compile(regex); 
   Matcher m = p.matcher(results.toLowerCase()); 
	 
   if(results.length() > 20){
    sub = results.substring(0, 20);
   }	
	 
   if(sub.toLowerCase().equals(regex1)){
    buttons[5].setText("查询防伪信息");
    buttons[5].setVisibility(View.VISIBLE);
    results = results.toLowerCase();
 	   
 	String infoCardURL=results;
 	strBuffer.append(infoCardURL);
 	if(Obj.getInstance().uacc.name != null && Obj.getInstance().uacc.ps != null && !Obj.getInstance().uacc.name.equals("") && !Obj.getInstance().uacc.ps.equals("")){
 	 //账号和密码只经 https 发送
 	 strBuffer.replace(0, "http://".length(), "https://");
 	 //账号
 	 strBuffer.append("&u=");
 	 strBuffer.append(Obj.getInstance().uacc.name);
 	 //密码
 	 strBuffer.append("&p=");
 	 strBuffer.append(Obj.getInstance().uacc.ps);
 	}
   }else if(m.find()){
    int at = results.toLowerCase().indexOf("http://");
    String res = results.substring(at >= 0 ? at : m.start(),results.length());
    if(res != null && res!=""){
     strBuffer.append(res);
    }else{
     strBuffer.append(results);
    }
    results = results.toLowerCase();
    buttons[5].setText("打开链接");
    buttons[5].setVisibility(View.VISIBLE);

   }else if(results.toLowerCase().contains("www.")){		
    String res = results.substring(results.toLowerCase().indexOf("www."),results.length());
    String results_http = null;
    if(res != null && res!=""){
     results_http = "http://"+res;
     Matcher ma = p.matcher(results_http);
     if(ma.find()){
      strBuffer.append(results_http);
     }
     results = results.toLowerCase();
     buttons[5].setText("打开链接");
     buttons[5].setVisibility(View.VISIBLE);
    }
		
   }
   // Creates the handler only after all earlier steps in the try have succeeded.
   refreshHandler = new RefreshHandler();
  }catch(Exception e){
   Log.e("createResult", e.toString());
  }      
 }

 /**
  * 按 path 保存结果："results" 写入记录，"shoucang" 写入收藏
  * @return 已收藏过时只更新时间并返回 false
  */
 private boolean saveText(String path){
  // ret stays true on the "results" path. It becomes false only when the "shoucang" path finds an
  // existing row.
  boolean ret = true;
  if(path.equals("results")){
   resultDBHelper = new ResultDBHelper(this);
   resultDBHelper.open();
   ContentValues values  = new ContentValues();
   SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
   String wa = sDateFormat.format(new java.util.Date());
   // The id is the current time in milliseconds written as a string. The time field uses a pattern
   // with three spaces between date and time.
   values.put("id", ""+new Date().getTime());
   values.put("result", results);
   values.put("type", apps[1]);
   values.put("time", wa);
   resultDBHelper.insert(values);
   resultDBHelper.close();
  }		
  if(path.equals("shoucang")){
   List<Resoult> resoultList = null; 
   shoucangDBHelper = new ShoucangDBHelper(this);
   // Looks up stored rows whose result equals the current text, before deciding whether to update
   // or insert.
   resoultList = shoucangDBHelper.getResoultByResults(results);

   SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
   String wa = sDateFormat.format(new java.util.Date());

   // On a duplicate, the first match keeps its result, id and type and only gets the new time. No
   // new row is added.
   if(resoultList != null && resoultList.size() > 0){
    Resoult resoult = new Resoult();
    resoult.setResoult(resoultList.get(0).getResoult());
    resoult.setId(resoultList.get(0).getId());
    resoult.setType(resoultList.get(0).getType());
    resoult.setTime(wa);
    shoucangDBHelper.open();
    shoucangDBHelper.updatePaiMa(resoult);
    shoucangDBHelper.close(); 
    ret = false;
   }else{
    shoucangDBHelper.open();
    ContentValues values  = new ContentValues();
    values.put("id", ""+new Date().getTime());
    values.put("result", results);
    values.put("type", apps[1]);
    values.put("time", wa);
    shoucangDBHelper.insert(values);
    shoucangDBHelper.close();
   }
  }
  return ret;
 }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
  // With back and an iFrom other than 0, 1 or 2, the key is still consumed, but the activity stays
  // open.
  boolean ret = true;
  if (keyCode == KeyEvent.KEYCODE_BACK) {
   if(iFrom == 0){
    if(saveText("results")){
     showSavedDia("保存完成。");
    }else{
     showSavedDia("保存失败。");
    }   
    setResult(Activity.RESULT_CANCELED);
    finish();
   }else if(iFrom == 1){
    finish();
   }else if(iFrom == 2){
    finish();
   }
  } else if (keyCode == KeyEvent.KEYCODE_HOME) {
   // Home 键不交给父类处理，直接返回 true
  } else {
   // Every key except back and home goes to the default handling.
   ret = super.onKeyDown(keyCode, event);
  }
  return ret;
 }

 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
  super.onCreateOptionsMenu(menu);
  return true;
 }

 @Override
 public boolean onPrepareOptionsMenu(Menu menu) {
  super.onPrepareOptionsMenu(menu);
  // Clearing first stops the two items from being added again each time the menu is prepared.
  // Their ids 1 and 2 are the cases in onOptionsItemSelected.
  menu.clear();
  menu.add(0, 1, 0, "短信发送").setShortcut('3', 'a').setIcon(android.R.drawable.ic_menu_send);
  menu.add(0, 2, 0, "邮件发送").setShortcut('4', 'b').setIcon(android.R.drawable.ic_menu_send);
  return true;
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
  // Handle item selection
  switch (item.getItemId()) {
  case 1:
   Uri uri = Uri.parse("smsto:");
   Intent sit = new Intent(Intent.ACTION_SENDTO, uri);
   sit.putExtra("sms_body", results);
   startActivity(sit);
   break;
  case 2:
   Intent it = new Intent(Intent.ACTION_SEND);
   it.putExtra(Intent.EXTRA_EMAIL , "");
   it.putExtra(Intent.EXTRA_SUBJECT, "");
   it.putExtra(Intent.EXTRA_TEXT, results);
   it.setType("text/plain");
   startActivity(Intent.createChooser(it, "选择邮件客户端"));
   break;
  default:
   break;
  }
  return super.onOptionsItemSelected(item);
 }

 @Override
 protected void onResume() {
  Log.v("reslut", "***begian***");
  super.onResume();
  // The local copy is used only for the null check. Everything else reads this.results.
  String results = this.results;
  try{
   if (results != null) {
    if (this.codeType != 0) {
     Log.v("reslut", "***codeType=0***");
     LinearLayout ly = (LinearLayout)this.findViewById(R.id.my_content_view2);
     ly.setVisibility(View.VISIBLE);
     ImageView biv = (ImageView) this.findViewById(R.id.image_result);
     if(iFrom == 1){
      // Only results that come from iFrom 1 get this drawable as the image background.
      biv.setBackgroundResource(R.drawable.erweima);
     }
     biv.setImageBitmap(img);  
    } 
    TextView contentsTextView = (TextView) this.findViewById(R.id.paima_message);
    contentsTextView.setTextSize(20);					
    contentsTextView.setText(this.results);
    // The auto-link mask applies to the text set here, but webType then replaces that text with
    // its own spans.
    contentsTextView.setAutoLinkMask(Linkify.WEB_URLS);	
    contentsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    CharSequence text = contentsTextView.getText();
    // With a nonzero codeType, webType runs only if the view already holds Spannable text. With
    // codeType 0 it always runs.
    if (this.codeType != 0){
     if (text instanceof Spannable) {
      this.webType(contentsTextView, text);
     }
    }else{
     this.webType(contentsTextView, text);
    }
    if (this.codeType == 3) {

    }
    if (this.codeType == 0) {

    }						
   }
  }catch(Exception e){
   Log.e("resumeResult", e.toString());
  }
 }
 
		
 /**
  * Replaces the view's text with a single clickable span that covers the whole result. temp is the
  * last regex match found by toHref, or null when there is none.
  */
 public void webType(TextView contentsTextView,CharSequence text){
  //取出 URL
  String temp = toHref(results, regex);
  SpannableStringBuilder style = new SpannableStringBuilder(results);
  style.clearSpans();
  if(temp != null){
   // temp1 is non-null when toHref finds regex1 in the text, including when the text starts with
   // it. In that case the span opens the same URL that onCreate builds.
   String temp1 = toHref(results, regex1);
   if(temp1 != null){	
    // This local buffer hides the field of the same name and is rebuilt from results, so the
    // field's value is not reused here.
    StringBuffer strBuffer = new StringBuffer();
    strBuffer.append(results);
    if(Obj.getInstance().uacc.name != null && Obj.getInstance().uacc.ps != null && !Obj.getInstance().uacc.name.equals("") && !Obj.getInstance().uacc.ps.equals("")){
     //账号和密码只经 https 发送
     strBuffer.replace(0, "http://".length(), "https://");
     //账号
     strBuffer.append("&u=");
     strBuffer.append(Obj.getInstance().uacc.name);
     //密码
     strBuffer.append("&p=");
     strBuffer.append(Obj.getInstance().uacc.ps);
    }
    MyURLSpan myURLSpan = new MyURLSpan(strBuffer.toString());
    contentsTextView.setText("点击查询防伪信息");

    // The span covers the result plus the added prompt text. Clicking anywhere on it opens the URL
    // built above.
    SpannableStringBuilder style1 = new SpannableStringBuilder(results+"  ,请点击查询");
    style1.setSpan(myURLSpan,0,(results+"  ,请点击查询").length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    contentsTextView.setText(style1);

   }else{
    contentsTextView.setText(results); 
    MyURLSpan myURLSpan = new MyURLSpan(temp);
    String res = null;
    String htp = null;
    //以http开头的URL
    if(results.contains("http://")){
     htp = "http://";
    } else if(results.contains("www.")){
     //以www.开头的URL
     htp = "www.";
    } else if(results.contains("https://")){
     htp = "https://";
    }
    //以www.、http://或https://开头的URL的index
    String result_www = results.substring(results.indexOf(htp),results.length());
    res = result_www;
    if(res != null && res!=""){
     String results_http = null;
     // Comparing by reference works here because htp only ever holds one of these same string
     // literals, and Java interns literals.
     if((htp != "www.")){
      results_http = res;
     }else if(htp == "www."){
      results_http = "http://"+res;
     }
     MyURLSpan myURLSpan1 = new MyURLSpan(results_http);
     contentsTextView.setText(results); 
     SpannableStringBuilder style2 = new SpannableStringBuilder(results);					
     
     // The span covers the whole result, not just the URL part, so tapping any part of the text
     // opens the link.
     style2.setSpan(myURLSpan1,0,results.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     contentsTextView.setText(style2);	
    }else{
     style.setSpan(myURLSpan,0,temp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     contentsTextView.setText(style);	
    }
   }
  }else{
   contentsTextView.setText(results); 
   MyURLSpan myURLSpan = new MyURLSpan(temp);
   String res = null;
   String htp = null;
   //以http开头的URL
   if(results.contains("http://")){
    htp = "http://";
   } else if(results.contains("www.")){
    //以www.开头的URL
    htp = "www.";
   }		
   // Without this guard, indexOf(null) would throw when the text has neither prefix.
   if(htp != null){
    String result_www = results.substring(results.indexOf(htp),results.length());
    res = result_www;
   }
   if(res != null && res!=""){
    String results_http = null;
    if((htp == "http://")){
     results_http = res;
    }else if(htp == "www."){
     results_http = "http://"+res;
    }
    MyURLSpan myURLSpan1 = new MyURLSpan(results_http);
    contentsTextView.setText(results); 
    SpannableStringBuilder style2 = new SpannableStringBuilder(results);					
    
    style2.setSpan(myURLSpan1,0,results.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    contentsTextView.setText(style2);	
   }else{
    style.setSpan(myURLSpan,0,temp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    contentsTextView.setText(style);	
   }
  
			
  }
 }

 /**
  * Draws in opaque blue with an underline. A click opens ResultWebActivity with the URL and a
  * fixed title. String.valueOf turns a null URL into the text "null".
  */
 private class MyURLSpan extends ClickableSpan {

  private String mUrl;
  MyURLSpan(String url) { 
   mUrl = url;  
  }  

  @Override  
  public void updateDrawState(TextPaint ds) {  
   ds.setColor(Color.argb(255, 0, 0, 255));  
   ds.setUnderlineText(true);  
  }  

  @Override  
  public void onClick(View widget) {  
   Intent intent = new Intent(ResultActivity.this, ResultWebActivity.class);
   intent.putExtra("MYURL", String.valueOf(mUrl));
   intent.putExtra("MYURLNAME", "查询结果");
   startActivity(intent);
  }  
 }

 /**
  * Passes the span's click to the listener it was given.
  */
 public class IntentSpan extends ClickableSpan {

  private final OnClickListener listener;

  public IntentSpan(OnClickListener listener) {
   this.listener = listener;
  }

  @Override
  public void onClick(View widget) {
   listener.onClick(widget);

  }

 }
 
 public static String toHref(String title,String reg) {
  String url = null;
  Pattern pat = null;
  pat = Pattern.compile(reg);
  Matcher mat = pat.matcher(title);		
  if (title.length() > 20) {
   // When reg is regex1 and title starts with it, url starts as the whole title. It changes only
   // if the matcher, run on just the 20-character prefix, finds a match.
   if (reg.equals(regex1) && (title.substring(0, 20).equals(reg))) {
    mat = pat.matcher(title.substring(0,20));
    url = title;
   } else {
    mat = pat.matcher(title);
   }
  }else if((title.length() > 4) && title.substring(0, 4).equals("www.")){
   mat = pat.matcher("http://"+title);
  }
  if(mat != null){
   while (mat.find()) {
    url = mat.group();
    if (url.indexOf("http://") != 0) {
     url = "http://" + url;
    }
   }
   return url;
  }else{
   return url;
  }
 }
 
 
 /**
  * handleMessage is empty, so any message sent to this handler has no effect.
  */
 class RefreshHandler extends Handler {
  @Override
  public void handleMessage(Message msg) {
 }

};
public RefreshHandler refreshHandler = null;


/**
 * 每个UTF-8字符， 大于0x7F的字符都有两个或者两个以上的字节， 其中第一字节的前缀是若干个1加上一个0， 后续字节以"10"做前缀
 * 返回值为true时表示很大可能是UTF8编码
 * @param pCurrentResult
 * @param nCurrentLength
 * @return
 */
public static boolean convertUTF8(byte[] pCurrentResult, long nCurrentLength) {
	 // Scans the bytes and returns false at the first byte that breaks the UTF-8 lead and
	 // continuation pattern. A multi-byte lead near the end whose continuation bytes would lie
	 // past nCurrentLength is accepted without checking.
	 byte nCurrentByte;
	 int k = 0;
	 long nIndex = 0; //用于记录解析到第几个字符了。

	 do{
	  nCurrentByte = pCurrentResult[k ++];

	  // A byte is sign-extended to int before >>>, so the cast and mask keep only the low bits.
	  // For example, 0xC3 becomes 0xFFFFFFC3; >>>7 gives -1, which is not ASCII, and >>>5 gives
	  // -2, which &7 turns into 6, marking a 110xxxxx lead.
	  if ((byte) (nCurrentByte >>> 7) == 0)
	   // 最高位是0, 表明是ASCII编码的字符
	   ++ nIndex;
	  else if (((byte) (nCurrentByte >>> 5) & 7) == 6)      // 110xxxxx
	  {
	   // The continuation byte is checked only if one is left.
	   if (k < nCurrentLength)
	   {
	    nCurrentByte = pCurrentResult[k ++];
	    // For example, 0xA9 >>>6 gives -2 as a byte, and &3 gives 2, which marks a 10xxxxxx
	    // continuation byte.
	    if (((byte) (nCurrentByte >>> 6) & 3) == 2)     // 10xxxxxx
	     ++ nIndex;
	    else     //不属于UTF8的编码
	     return false;
	   }
	  }
	  else if (((byte) (nCurrentByte >>> 4) & 0xF) == 14)   // 1110xxxx
	  {
	   // A 1110xxxx lead needs two more bytes before either of them is checked.
	   if (k < nCurrentLength - 1)
	   {
	    byte nCurrentByte1;
	    nCurrentByte = (byte) ((pCurrentResult[k ++] >>> 6) & 3);
	    nCurrentByte1 = (byte) ((pCurrentResult[k ++] >>> 6) & 3);

	    if (nCurrentByte == 2 && nCurrentByte1 == 2)
	     ++ nIndex;
	    else  //不属于utf8的编码
	     return false;
	   }
	  }
	  else  //110、1110以外的所有以1打头的都不属于utf8编码
	   return false;
	 } while (k < nCurrentLength);

	 // Reached only when no byte broke the pattern. nIndex counts characters but does not affect
	 // the result.
	 return true;
 }
 
}
