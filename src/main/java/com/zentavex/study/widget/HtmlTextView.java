/*
 * TextView that turns an HTML string into styled text on a background AsyncTask, then sets the
 * resulting Spanned on the main thread. Both setText overloads first store an image getter in the
 * imageGetter field. The getter is either supplied directly or built as an HtmlImageGetter around
 * an ImageLoader. The task reads that field while parsing, so embedded images are resolved through
 * whichever getter is current.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zentavex.study.util.HtmlImageGetter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 内嵌解析HTML的TextView
 */
public class HtmlTextView extends TextView {
	private Html.ImageGetter imageGetter;
	private Spanned cachedText;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Overloads TextView.setText; the parse finishes later, so the text appears asynchronously and
     * not on return.
     */
    public void setText(String text, Html.ImageGetter imageGetter) {
    	this.imageGetter = imageGetter;
    	
    	if (cachedText == null) {
    		new HtmlParseTask(this).execute(text);
		} else {
			setText(cachedText);
		}
    }
    
    public void setText(String text, ImageLoader imageLoader) {
    	imageGetter = new HtmlImageGetter(getContext() , imageLoader);
    	
    	if (cachedText == null) {
    		new HtmlParseTask(this).execute(text);
		} else {
			setText(cachedText);
		}
    }
    
    class HtmlParseTask extends AsyncTask<String, Integer, Spanned> {
    	/**
    	 * Target view for the parsed result, passed in as the enclosing HtmlTextView.
    	 */
    	private TextView textView;
    	
    	public HtmlParseTask(TextView textView) {
    		this.textView = textView;
    	}

    	@Override
    	protected Spanned doInBackground(String... params) {
    		return parseHtml(params);
    	}
    	
    	@Override
    	protected void onPostExecute(Spanned result) {
    		showHtmlText(result);
    	}
    	
    	protected Spanned parseHtml(String... params){
        	// Parses only the first argument. imageGetter is read from the outer field when the
        	// task runs, so a setText call that swaps the getter before parsing starts also
        	// affects this task.
        	return Html.fromHtml(params[0], imageGetter, null);
        }
    	
    	protected void showHtmlText(Spanned result) {
    		try {
    			// Exceptions from setting the text are printed and swallowed.
    			textView.setText(result);
            } catch (Exception e) {
    		    e.printStackTrace();
		    }
    		
    		super.onPostExecute(result);
    	}
    }
}
