/*
 * Colours each occurrence of every non-empty search word in an item's content, keeping the rows of
 * CarsSourceAdapter and replacing only their text.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.rpc.been.Item;

import java.util.List;

/**
 * The search results: rows as in the goods and cars lists, with the search words in the
 * highlight colour.
 */
public class SearchAdapter extends CarsSourceAdapter {

    public SearchAdapter(Context context, List<Item> datas) {
        super(context, datas);
    }

    @Override
    protected CharSequence text(Item item) {
        // Null content becomes an empty string, so the span has nothing to mark.
        String content = item.getContent() == null ? "" : item.getContent();
        SpannableString span = new SpannableString(content);
        // Locks the shared words list, so no other thread holding the same lock can change it
        // during the loop.
        synchronized (SearchWord.getInstance().words) {
            for (String word : SearchWord.getInstance().words) {
                // Empty words are skipped because indexOf of an empty string matches at the same
                // index again and the loop would not advance.
                if (TextUtils.isEmpty(word)) {
                    continue;
                }
                // The search resumes after the end of the previous match, so overlapping matches
                // are skipped: "aa" in "aaa" marks only 0 to 2.
                for (int i = content.indexOf(word); i >= 0; i = content.indexOf(word, i + word.length())) {
                    span.setSpan(new ForegroundColorSpan(mActivity.getFontSearchColor()), i, i + word.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }
}
