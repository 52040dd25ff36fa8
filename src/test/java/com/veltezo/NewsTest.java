/*
 * Drives the news tab end to end under Robolectric, against the server held in TestSupport. Items
 * are posted with request, each screen is built from the intent the app itself produces, and
 * waitFor polls until background loading shows. The tests cover a column filled first from the
 * server and then from the store once the server stops, and the store's lock between two helpers.
 * They also cover opening, favouriting and commenting on an article, the favourites list with its
 * delete menu, and the search page.
 */
package com.veltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.activity.home.HomeActivity;
import com.veltezo.activity.home.HomeTagActivity;
import com.veltezo.activity.home.PingLunActivity;
import com.veltezo.activity.home.SearchWeb;
import com.veltezo.activity.home.WebActivity;
import com.veltezo.activity.myyipai.MyShouCang;
import com.veltezo.activity.myyipai.MyVelteZoActivity;
import com.veltezo.activity.myyipai.ZiXunShoucang;
import com.veltezo.tools.ShouYeDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** The 1拍资讯 tab: a column's news, an article, its favourites. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends TestSupport {

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static ListView list(HomeActivity home) {
		return (ListView) home.findViewById(R.id.xListView);
	}

	/** starts the column's tab, from the intent that HomeTagActivity put in it */
	static HomeActivity column(String columnId) throws Exception {
		// Starting from HomeTagActivity checks that the tab intents it builds really lead to the
		// right column.
		HomeTagActivity tags = Robolectric.buildActivity(HomeTagActivity.class).setup().get();
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(tags.getTabHost())
				.getSpecByTag(new String[] { "快讯", "活动", "曝光", "推荐" }[Integer.parseInt(columnId) - 1]));
		assertEquals(columnId, tab.getContentAsIntent().getStringExtra("columnId"));
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tab.getContentAsIntent()).setup().get();
		// Waits for NewsThread and NewsHandler: the adapter must be set and at least one row laid
		// out.
		waitFor(() -> list(home).getAdapter() != null && list(home).getChildCount() > 0);
		return home;
	}

	/** long-presses a row and picks 删除 from its context menu */
	static void deleteRow(ListView list, int position) {
		list.getChildAt(position).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// The long-press must open an AlertDialog whose first item is 删除.
		assertEquals("删除", menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu.getListView()).performItemClick(0);
		// Idling lets the work queued by the delete finish before the caller reads the list again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void columnNewsFromTheServiceAndFromTheStore() throws Exception {
		// Two items for column 1 and one for column 2; only the first two may appear, the later
		// one on top.
		request("/op/news", "columnId", "1", "title", "旧闻", "text", "没有图");
		request("/op/news", "columnId", "1", "title", "新闻", "text", "有图", "pic",
				"http://127.0.0.1:18080/image?color=ff8800");
		request("/op/news", "columnId", "2", "title", "别的栏目");
		final HomeActivity home = column("1");
		ListView list = list(home);
		// Two, not three: the column-2 item is left out.
		assertEquals(2, list.getAdapter().getCount());
		// The row with a picture shows its title in textView and body in massage; the row without
		// one is read through textView2.
		assertEquals("新闻", text(list.getChildAt(0), R.id.textView));
		assertEquals("有图", text(list.getChildAt(0), R.id.massage));
		assertEquals("旧闻", text(list.getChildAt(1), R.id.textView2));
		final ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.imageView1);
		// The picture counts as loaded once the image view holds anything but the image_failed
		// resource.
		waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.image_failed);

		// With the server stopped, HttpUtils returns "", so this second screen can only show rows
		// saved by the first run, in the same order.
		server.stop();
		ListView stored = list(column("1"));
		assertEquals(2, stored.getAdapter().getCount());
		assertEquals("新闻", text(stored.getChildAt(0), R.id.textView));
		assertEquals("旧闻", text(stored.getChildAt(1), R.id.textView2));

		// two threads that both found the store free take it in turn
		ShouYeDBHelper first = new ShouYeDBHelper(home), second = new ShouYeDBHelper(home);
		// first holds column 1's store; second.open must still be waiting 300 ms later and may
		// finish only after first.close.
		first.open("1");
		Thread other = new Thread(() -> second.open("1"));
		other.start();
		other.join(300);
		assertTrue(other.isAlive());
		first.close();
		// join has no timeout, so a close that did not release the store would stall the test
		// here.
		other.join();
		second.close();
	}

	@Test
	public void anArticleIsKeptAndCommentedOn() throws Exception {
		String id = request("/op/news", "columnId", "3", "title", "曝光", "text", "正文", "url",
				"http://127.0.0.1:18080/article");
		HomeActivity home = column("3");
		shadowOf(list(home)).performItemClick(0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
		// flag "0" marks an article opened from a column, and titleId is the id request returned.
		assertEquals("0", open.getStringExtra("flag"));
		assertEquals(id, open.getStringExtra("titleId"));

		WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
		assertEquals("http://127.0.0.1:18080/article",
				shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
		// The article's WebView must not be allowed to read local files.
		assertFalse(((WebView) web.findViewById(R.id.web)).getSettings().getAllowFileAccess());
		web.findViewById(R.id.shoucang).performClick();
		assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
		// The same article kept twice: the first click stores it, the second is refused as a
		// duplicate.
		web.findViewById(R.id.shoucang).performClick();
		assertEquals("重复收藏!", ShadowToast.getTextOfLatestToast());

		web.findViewById(R.id.pinglun).performClick();
		Intent comment = shadowOf(web).getNextStartedActivity();
		assertEquals(PingLunActivity.class.getName(), comment.getComponent().getClassName());
		// The comments address carries the article id as titleId, and the column travels along as
		// myColumnId.
		assertEquals("http://127.0.0.1:18080/comments?titleId=" + id, comment.getStringExtra("url"));
		assertEquals(id, comment.getStringExtra("titleId"));
		assertEquals("3", comment.getStringExtra("myColumnId"));
	}

	@Test
	public void newsFavourites() throws Exception {
		MyVelteZoActivity mine = Robolectric.buildActivity(MyVelteZoActivity.class).setup().get();
		// tab2 of the personal screen leads to MyShouCang.
		mine.findViewById(R.id.tab2).performClick();
		Intent toFavourites = shadowOf(mine).getNextStartedActivity();
		MyShouCang favourites = Robolectric.buildActivity(MyShouCang.class, toFavourites).setup().get();
		favourites.findViewById(R.id.zixun_shoucang).performClick();
		Intent toNews = shadowOf(favourites).getNextStartedActivity();
		assertEquals(ZiXunShoucang.class.getName(), toNews.getComponent().getClassName());

		Robolectric.buildActivity(ZiXunShoucang.class, toNews).setup();
		// An empty favourites store reports 暂无记录.
		assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());

		// Keeps two articles through WebActivity started without a flag extra; each one's titleId
		// is its title.
		for (String title : new String[] { "第一篇", "第二篇" }) {
			Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "http://127.0.0.1:18080/" + title)
					.putExtra("titleId", title).putExtra("title", title).putExtra("body", "内容")
					.putExtra("myColumnId", "1")).setup().get().findViewById(R.id.shoucang).performClick();
		}
		ZiXunShoucang news = Robolectric.buildActivity(ZiXunShoucang.class, toNews).setup().get();
		ListView list = (ListView) news.findViewById(R.id.lstUsers);
		// Newest first: 第二篇 was kept last.
		assertEquals("第二篇", text(list.getChildAt(0), R.id.textView2));
		assertEquals("第一篇", text(list.getChildAt(1), R.id.textView2));

		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(news).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
		// Rows opened from favourites carry flag "1" and the URL stored with them.
		assertEquals("1", open.getStringExtra("flag"));
		assertEquals("http://127.0.0.1:18080/第二篇", open.getStringExtra("url"));

		deleteRow(list, 0);
		list = (ListView) news.findViewById(R.id.lstUsers);
		// Deleting the top row leaves only 第一篇.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("第一篇", text(list.getChildAt(0), R.id.textView2));
	}

	@Test
	public void searchWebLoadsItsUrl() {
		SearchWeb search = Robolectric.buildActivity(SearchWeb.class,
				new Intent().putExtra("url", "http://127.0.0.1:18080/search")).setup().get();
		assertEquals("http://127.0.0.1:18080/search",
				shadowOf((WebView) search.findViewById(R.id.web)).getLastLoadedUrl());
		// Search pages cannot be kept: the favourite view is hidden or gone.
		assertTrue(search.findViewById(R.id.shoucang).getVisibility() != View.VISIBLE);
	}
}
