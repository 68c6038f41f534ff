/*
 * Builds small HTML pages that show one image at a fixed pixel size on a black background, and
 * reads web view width and height from dimension resources. The Context is used only for those
 * resource reads.
 */
package com.galvino.livecams.mylivecamerastst.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galvino.livecams.mylivecamerastst.R;

public class HtmlImageView {
    public Context context;
    public HtmlImageView(Context context)
    {
        this.context = context;
    }
    public String getHtmlData(String url){
        // The sizes are fixed per page: 380x300 here, 620x360 for the landscape page and 105x75
        // for the item view.
        String img="<img src="+quoteAttribute(url)+" alt='No Video Found' height=300 width=380 align='center'/>";
        String htmlData="<html><head>  <title title='Index'></title></head><body bgcolor='#000'>" + img +"</body></html>";;
        return htmlData;
    }

    public String getWidth(){
        float wIdtH = context.getResources().getDimension(R.dimen.webViewVideoW);
        // getDimension returns pixels as a float, so the text keeps a decimal; for example 200.0f
        // becomes "200.0".
        return "" + wIdtH;
    }
    public String getHeight(){
        float wIdtH = context.getResources().getDimension(R.dimen.webViewVideoH);
        return "" + wIdtH;
    }


    public String getHtmlDataLanscape(String url){
        String img="<img src="+quoteAttribute(url)+" alt='No Video Found' height=360 width=620  align='center'/>";
        String htmlData="<html><head>  <title title='Index'></title></head><body bgcolor='#000'>" + img +"</body></html>";;
        return htmlData;
    }


    public String getHtmlDataItemView(String url){
        String img="<img src="+quoteAttribute(url)+" alt='No Video Found' height=75 width=105 align='center'/>";
        String htmlData="<html><head>  <title title='Index'></title></head><body bgcolor='#000'>" + img +"</body></html>";;
        return htmlData;
    }

    /**
     * htmlEncode escapes quote and angle characters and the result is wrapped in double quotes, so
     * the URL stays inside src. A null URL becomes the text null.
     */
    private static String quoteAttribute(String value) {
        return "\"" + TextUtils.htmlEncode(String.valueOf(value)) + "\"";
    }
}
