/*
 * Keeps process-wide static lists of PosterMessage and ShouYeMessage models that any code in the
 * app can read, fill or clear; each starts empty at class load.
 */
package com.veltezo;

import com.veltezo.model.PosterMessage;
import com.veltezo.model.ShouYeMessage;

import java.util.ArrayList;

public class Constans {
	/**
	 * The fields are public and not final, so callers may swap in another list as well as change
	 * this one in place.
	 */
	public static ArrayList<PosterMessage> newPostemessages4 = new ArrayList<PosterMessage>();
	public static ArrayList<PosterMessage> newPostemessages5 = new ArrayList<PosterMessage>();
	public static ArrayList<PosterMessage> newPostemessages9 = new ArrayList<PosterMessage>();
	public static ArrayList<PosterMessage> newPostemessages10 = new ArrayList<PosterMessage>();
	
	public static ArrayList<ShouYeMessage> messagesList4 = new ArrayList<ShouYeMessage>();
	public static ArrayList<ShouYeMessage> messagesList5 = new ArrayList<ShouYeMessage>();
	public static ArrayList<ShouYeMessage> messagesList9 = new ArrayList<ShouYeMessage>();
	public static ArrayList<ShouYeMessage> messagesList10 = new ArrayList<ShouYeMessage>();
}
