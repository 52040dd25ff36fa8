/*
 * Turns an XML string into lists of model objects, with one pull-parser method for each kind of
 * feed. Every method encodes the text with the given charset, passes the bytes to a new
 * XmlPullParser that decodes with that same charset, and walks the events until END_DOCUMENT. A
 * start tag that names the record element creates a new object, each known child tag copies its
 * text into that object, and the record's end tag appends the object to the list and clears the
 * current reference. Parse and I/O errors are printed, and the method returns the list built so
 * far, or null if parsing never started.
 */
package com.veltezo.tools;

import com.veltezo.model.JifenMessage;
import com.veltezo.model.PosterMessage;
import com.veltezo.model.ShouYeMessage;
import com.veltezo.model.UpdataMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * xml的解析类
 */
public class XMLTools {

	/**
	 * Reads Item records with enterprise fields and integral text into JifenMessage objects; tags
	 * it does not know are skipped, and a field repeated inside one Item keeps its last value
	 * because the setter simply runs again.
	 */
	public static ArrayList<JifenMessage> parseXMLFromWeb(String xml,
			String charset) {
		// 定义一个数据来存储解析的数据
		ArrayList<JifenMessage> list = null;
		// Holds the record being filled; it is null before the first Item and between records, so
		// field tags are expected only inside an Item element.
		JifenMessage messages = null;

		// Any failure in this block is caught below, and the return then hands back whatever list
		// exists at that moment.
		try {
			// 获取工厂类的实例，构造XML的构造
			XmlPullParserFactory xFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = xFactory.newPullParser();
			// 设置你解析的XML的流

			InputStream ins;
			// The string is encoded with the same charset that setInput decodes with.
			ins = new ByteArrayInputStream(xml.getBytes(charset));
			// If charset names an unsupported encoding, getBytes above throws
			// UnsupportedEncodingException, which is an IOException, so the loop never runs and
			// the method returns null.
			xmlPullParser.setInput(ins, charset);

			// 当处理XML解析时

			int type = xmlPullParser.getEventType();
			// A new parser reports START_DOCUMENT as its first event, so the first pass through
			// the switch creates the list before any tag is seen.
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:// 当文档开始
					list = new ArrayList<JifenMessage>();
					break;
				case XmlPullParser.START_TAG:// 当这个解析标签开始

					// Tag names are compared case-sensitively, so item or ITEM does not start a
					// record.
					if (xmlPullParser.getName().equals("Item")) {
						messages = new JifenMessage();
					} else if (xmlPullParser.getName().equals("enterpriseId")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String id = xmlPullParser.nextText();
						// nextText leaves the parser on this element's END_TAG, so the next() at
						// the bottom of the loop steps past it, and the END_TAG case sees only
						// record ends and unhandled tags.
						messages.setEnterpriseId(id);

					} else if (xmlPullParser.getName().equals("enterpriseName")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String enterpriseName = xmlPullParser.nextText();
						messages.setEnterpriseName(enterpriseName);

					} else if (xmlPullParser.getName().equals("enterpriseText")) {
						String enterpriseText = xmlPullParser.nextText();
						System.out.println(">>>>>>>>>>>>>>>>>>>>>"
								+ enterpriseText);
						messages.setEnterpriseText(enterpriseText);

					} else if (xmlPullParser.getName().equals("enterprisePic")) {
						String enterprisePic = xmlPullParser.nextText();

						System.out.println(">>>>>>>>>>>>>>>>>>>>>"
								+ enterprisePic);
						messages.setEnterprisePic(enterprisePic);
					} else if (xmlPullParser.getName().equals("enterpriseUrl")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String enterpriseUrl = xmlPullParser.nextText();
						messages.setEnterpriseUrl(enterpriseUrl);

					} else if (xmlPullParser.getName().equals("enterpriseAssess")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String enterpriseAssess = xmlPullParser.nextText();
						messages.setEnterpriseAssess(enterpriseAssess);

					} else if (xmlPullParser.getName().equals("integral")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String integral = xmlPullParser.nextText();
						messages.setIntegral(integral);

					}

					break;
				case XmlPullParser.END_TAG:// 当该标签结束的时候处理
					// The object that the field setters filled is appended here, and because
					// messages is cleared afterwards, the next Item gets its own instance instead
					// of overwriting this one.
					if ("Item".equals(xmlPullParser.getName())) {
						// Item结束时，当前实例的信息已全部读取，加入列表
						list.add(messages);
						messages = null;// 赋为null，好有助于GC
					}
					break;
				}
				// For example, with <R><Item><integral>5</integral></Item></R> the events are
				// START_DOCUMENT, START_TAG R (ignored), START_TAG Item, START_TAG integral (read
				// by nextText as "5"), and END_TAG Item, which adds one record; END_DOCUMENT then
				// ends the loop with a list of size 1.
				type = xmlPullParser.next();// 扫描下一个事件
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			// A malformed document stops parsing here; records already closed stay in the list,
			// and a half-read record is dropped.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns null only when the failure happened before the START_DOCUMENT event; a
		// well-formed document with no Item elements yields an empty list.
		return list;

	}

	/**
	 * Uses the same walk as the method above, but the Item fields are table id, title, text,
	 * picture, page URL, CommentsUrl and time, and they are filled into ShouYeMessage objects.
	 */
	public static ArrayList<ShouYeMessage> parseXMLFromShouye(String xml,
			String charset) {
		// 定义一个数据来存储解析的数据
		ArrayList<ShouYeMessage> list = null;
		// Null outside an Item; each Item start replaces it with a fresh ShouYeMessage.
		ShouYeMessage messages = null;

		try {
			System.out.println("@2@@@@@@@@@@@@@@@@@@@@@@@@@@@2222");
			// 获取工厂类的实例，构造XML的构造
			XmlPullParserFactory xFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = xFactory.newPullParser();
			// 设置你解析的XML的流

			InputStream ins;
			ins = new ByteArrayInputStream(xml.getBytes(charset));
			xmlPullParser.setInput(ins, charset);

			// 当处理XML解析时

			int type = xmlPullParser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {

				switch (type) {
				case XmlPullParser.START_DOCUMENT:// 当文档开始
					list = new ArrayList<ShouYeMessage>();
					break;
				case XmlPullParser.START_TAG:// 当这个解析标签开始

					if (xmlPullParser.getName().equals("Item")) {
						messages = new ShouYeMessage();
					} else if (xmlPullParser.getName().equals("tableId")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String id = xmlPullParser.nextText();
						messages.setTableId(id);

					} else if (xmlPullParser.getName().equals("tableTitle")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String tableTitle = xmlPullParser.nextText();
						messages.setTableTitle(tableTitle);

					} else if (xmlPullParser.getName().equals("tableText")) {
						String tableText = xmlPullParser.nextText();
						System.out.println(">>>>>>>>>>>>>>>>>>>>>"
								+ tableText);
						messages.setTableText(tableText);

					} else if (xmlPullParser.getName().equals("tablePic")) {
						String tablePic = xmlPullParser.nextText();

						messages.setTablePic(tablePic);
					} else if (xmlPullParser.getName().equals("tableUrl")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String tableUrl = xmlPullParser.nextText();
						messages.setTableUrl(tableUrl);

					} else if (xmlPullParser.getName().equals("CommentsUrl")) {

						// CommentsUrl starts with a capital letter, unlike the other field tags
						// here, and the tag in the document must match it exactly.
						String commentsUrl = xmlPullParser.nextText();
						messages.setCommentsUrl(commentsUrl);

					} else if (xmlPullParser.getName().equals("time")) {

						String time = xmlPullParser.nextText();
						messages.setTime(time);

					}

					break;
				case XmlPullParser.END_TAG:// 当该标签结束的时候处理
					// Closes the record, so the list keeps the Items in the order they appear in
					// the document.
					if ("Item".equals(xmlPullParser.getName())) {
						// Item结束时，当前实例的信息已全部读取，加入列表
						list.add(messages);
						messages = null;// 赋为null，好有助于GC
					}
					break;
				}
				type = xmlPullParser.next();// 扫描下一个事件
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The result is null only if the charset was rejected or the parser failed before its
		// first event; otherwise it holds every record whose end tag was reached.
		return list;

	}

	/**
	 * Reads Update records into UpdataMessage objects; the record element is Update rather than
	 * Item, and its child tags UpdateOpera, Version, DownUrl and UpdateText are capitalized.
	 */
	public static ArrayList<UpdataMessage> parseXMLFromUpdata(String xml,
			String charset) {
		// 定义一个数据来存储解析的数据
		ArrayList<UpdataMessage> list = null;
		UpdataMessage messages = null;

		try {
			System.out.println("@2@@@@@@@@@@@@@@@@@@@@@@@@@@@2222");
			// 获取工厂类的实例，构造XML的构造
			XmlPullParserFactory xFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = xFactory.newPullParser();
			// 设置你解析的XML的流

			InputStream ins;
			ins = new ByteArrayInputStream(xml.getBytes(charset));
			xmlPullParser.setInput(ins, charset);

			// 当处理XML解析时

			int type = xmlPullParser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {

				switch (type) {
				case XmlPullParser.START_DOCUMENT:// 当文档开始
					list = new ArrayList<UpdataMessage>();
					break;
				case XmlPullParser.START_TAG:// 当这个解析标签开始

					// An Item tag has no meaning in this method; only Update opens a record.
					if (xmlPullParser.getName().equals("Update")) {
						messages = new UpdataMessage();
					} else if (xmlPullParser.getName().equals("UpdateOpera")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String updateOpera = xmlPullParser.nextText();
						messages.setUpdateOpera(updateOpera);

					} else if (xmlPullParser.getName().equals("Version")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String version = xmlPullParser.nextText();
						messages.setVersion(version);

					} else if (xmlPullParser.getName().equals("DownUrl")) {
						String downUrl = xmlPullParser.nextText();
						System.out.println(">>>>>>>>>>>>>>>>>>>>>"
								+ downUrl);
						messages.setDownUrl(downUrl);

					} else if (xmlPullParser.getName().equals("UpdateText")) {
						String updateText = xmlPullParser.nextText();

						messages.setUpdateText(updateText);
					}

					break;
				case XmlPullParser.END_TAG:// 当该标签结束的时候处理
					// Only the Update end tag closes a record, so a feed with several Update
					// elements yields several entries in document order, and a feed with none
					// yields an empty list.
					if ("Update".equals(xmlPullParser.getName())) {
						// Update结束时，当前实例的信息已全部读取，加入列表
						list.add(messages);
						messages = null;// 赋为null，好有助于GC
					}
					break;
				}
				type = xmlPullParser.next();// 扫描下一个事件
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Callers get the same null-or-list result as the other methods: null before
		// START_DOCUMENT, otherwise the records closed so far.
		return list;

	}

	/**
	 * Matches parseXMLFromShouye tag for tag and produces the same kind of ShouYeMessage list, so
	 * a change to the tag set in one method does not reach the other.
	 */
	public static ArrayList<ShouYeMessage> parseXMLFromColumn(String xml,
			String charset) {
		// 定义一个数据来存储解析的数据
		ArrayList<ShouYeMessage> list = null;
		ShouYeMessage messages = null;

		try {
			System.out.println("@2@@@@@@@@@@@@@@@@@@@@@@@@@@@2222");
			// 获取工厂类的实例，构造XML的构造
			XmlPullParserFactory xFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = xFactory.newPullParser();
			// 设置你解析的XML的流

			InputStream ins;
			ins = new ByteArrayInputStream(xml.getBytes(charset));
			xmlPullParser.setInput(ins, charset);

			// 当处理XML解析时

			int type = xmlPullParser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {

				switch (type) {
				case XmlPullParser.START_DOCUMENT:// 当文档开始
					list = new ArrayList<ShouYeMessage>();
					break;
				case XmlPullParser.START_TAG:// 当这个解析标签开始

					if (xmlPullParser.getName().equals("Item")) {
						messages = new ShouYeMessage();
					} else if (xmlPullParser.getName().equals("tableId")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String id = xmlPullParser.nextText();
						messages.setTableId(id);

					} else if (xmlPullParser.getName().equals("tableTitle")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String tableTitle = xmlPullParser.nextText();
						messages.setTableTitle(tableTitle);

					} else if (xmlPullParser.getName().equals("tableText")) {
						String tableText = xmlPullParser.nextText();
						System.out.println(">>>>>>>>>>>>>>>>>>>>>"
								+ tableText);
						messages.setTableText(tableText);

					} else if (xmlPullParser.getName().equals("tablePic")) {
						String tablePic = xmlPullParser.nextText();

						messages.setTablePic(tablePic);
					} else if (xmlPullParser.getName().equals("tableUrl")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String tableUrl = xmlPullParser.nextText();
						messages.setTableUrl(tableUrl);

					} else if (xmlPullParser.getName().equals("CommentsUrl")) {

						String commentsUrl = xmlPullParser.nextText();
						messages.setCommentsUrl(commentsUrl);

					} else if (xmlPullParser.getName().equals("time")) {

						String time = xmlPullParser.nextText();
						messages.setTime(time);

					}

					break;
				case XmlPullParser.END_TAG:// 当该标签结束的时候处理
					// As in the other methods, an Item start without a matching end tag before a
					// parse error is never added.
					if ("Item".equals(xmlPullParser.getName())) {
						// Item结束时，当前实例的信息已全部读取，加入列表
						list.add(messages);
						messages = null;// 赋为null，好有助于GC
					}
					break;
				}
				type = xmlPullParser.next();// 扫描下一个事件
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return list;

	}

	/**
	 * Reads PosterItem records into PosterMessage objects, using posterId, posterPic, posterText,
	 * posterOrder and posterUrl as the field tags.
	 */
	public static ArrayList<PosterMessage> parseXMLFromPoster(String xml,
			String charset) {
		// 定义一个数据来存储解析的数据
		ArrayList<PosterMessage> list = null;
		PosterMessage messages = null;

		try {
			System.out.println("@2@@@@@@@@@@@@@@@@@@@@@@@@@@@2222");
			// 获取工厂类的实例，构造XML的构造
			XmlPullParserFactory xFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = xFactory.newPullParser();
			// 设置你解析的XML的流

			InputStream ins;
			ins = new ByteArrayInputStream(xml.getBytes(charset));
			xmlPullParser.setInput(ins, charset);

			// 当处理XML解析时

			int type = xmlPullParser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {

				switch (type) {
				case XmlPullParser.START_DOCUMENT:// 当文档开始
					list = new ArrayList<PosterMessage>();
					break;
				case XmlPullParser.START_TAG:// 当这个解析标签开始

					// The record element here is PosterItem; plain Item tags are ignored.
					if (xmlPullParser.getName().equals("PosterItem")) {
						messages = new PosterMessage();
					} else if (xmlPullParser.getName().equals("posterId")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String id = xmlPullParser.nextText();
						// The posterId text is stored through setBigPictureId, so it is read back
						// under that property name and not as a posterId.
						messages.setBigPictureId(id);

					} else if (xmlPullParser.getName().equals("posterPic")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String posterPic = xmlPullParser.nextText();
						messages.setPosterPic(posterPic);

					} else if (xmlPullParser.getName().equals("posterText")) {
						String posterText = xmlPullParser.nextText();
						System.out.println(">>>>>>>>>>>>>>>>>>>>>"
								+ posterText);
						messages.setPosterText(posterText);

					} else if (xmlPullParser.getName().equals("posterOrder")) {
						String posterOrder = xmlPullParser.nextText();

						// posterOrder is kept as the raw string; no number is parsed from it in
						// this method.
						messages.setPosterOrder(posterOrder);
					} else if (xmlPullParser.getName().equals("posterUrl")) {
						// 触发parser.nextText()，它会把标签中间的文本数据解析出来
						String posterUrl = xmlPullParser.nextText();
						messages.setPosterUrl(posterUrl);

					}

					break;
				case XmlPullParser.END_TAG:// 当该标签结束的时候处理
					// Appends the finished poster and clears the reference so the next PosterItem
					// starts empty.
					if ("PosterItem".equals(xmlPullParser.getName())) {
						// PosterItem结束时，当前实例的信息已全部读取，加入列表
						list.add(messages);
						messages = null;// 赋为null，好有助于GC
					}
					break;
				}
				type = xmlPullParser.next();// 扫描下一个事件
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns the posters in document order, or null if the charset or parser failed before
		// the first event.
		return list;

	}
}
