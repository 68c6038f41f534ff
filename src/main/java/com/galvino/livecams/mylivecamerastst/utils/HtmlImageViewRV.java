/*
 * Same page builder as HtmlImageView without the item-view size: it produces full and landscape
 * image pages and reads width and height from dimension resources.
 */
package com.galvino.livecams.mylivecamerastst.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galvino.livecams.mylivecamerastst.R;

public class HtmlImageViewRV {
    public Context context;
    public HtmlImageViewRV(Context context)
    {
        this.context = context;
    }
    public String getHtmlData(String url){
        // The image size is fixed at 380x300, and the landscape variant uses 620x360.
        String img="<img src="+quoteAttribute(url)+" alt='No Video Found' height=300 width=380 align='center'/>";
        String htmlData="<html><head>  <title title='Index'></title></head><body bgcolor='#000'>" + img +"</body></html>";;
        return htmlData;
    }

    public String getWidth(){
        float wIdtH = context.getResources().getDimension(R.dimen.webViewVideoW);
        // Pixel dimension returned as float text, for example "200.0".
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

    /**
     * htmlEncode plus surrounding double quotes keep the URL inside src, and a null URL yields the
     * text null.
     */
    private static String quoteAttribute(String value) {
        return "\"" + TextUtils.htmlEncode(String.valueOf(value)) + "\"";
    }

}
