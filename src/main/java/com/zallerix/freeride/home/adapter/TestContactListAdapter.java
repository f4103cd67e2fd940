/*
 * Renders contacts as name and phone rows through CommonAdapter. It also derives a letter index
 * from the same list, for jumping to each letter's section. The index reflects the list as it is
 * when the method is called.
 */
package com.zallerix.freeride.home.adapter;

import android.content.Context;

import com.zallerix.freeride.R;
import com.zallerix.freeride.home.model.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device contacts for the SOS contact picker. The list must already be sorted by first head
 * letter; the letter index maps each letter to the position of its first contact.
 */
public class TestContactListAdapter extends CommonAdapter<ContactBean> {

    public TestContactListAdapter(Context context, List<ContactBean> listBeans, int layoutId) {
        super(context, listBeans, layoutId);
    }

    @Override
    public void convert(ViewHolder viewholder, ContactBean item) {
        viewholder.setText(R.id.contact_title, item.getName());
        viewholder.setText(R.id.contact_phone_num, item.getPhone());
    }

    /**
     * Builds the letter index and the letter sections from the current list and hands them to
     * the listener straight away.
     */
    public void setOnGetAlphaIndeserAndSectionListener(OnGetAlphaIndexerAndSectionsListener listener) {
        // Maps each letter to its first position. sections keeps the letters in list order.
        Map<String, Integer> alphaIndexer = new HashMap<>();
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            String letter = listBeans.get(i).getFirstHeadLetter();
            // Only the first contact of each letter is recorded. For letters A, A, B the index is
            // {A:0, B:2} and sections is [A, B]. An unsorted list such as A, B, A would keep A at
            // 0 and miss the second A run.
            if (!alphaIndexer.containsKey(letter)) {
                alphaIndexer.put(letter, i);
                sections.add(letter);
            }
        }
        // With a null listener the scan still runs, but its result goes nowhere.
        if (listener != null) {
            listener.getAlphaIndexerAndSectionsListner(alphaIndexer, sections);
        }
    }

    public interface OnGetAlphaIndexerAndSectionsListener {
        void getAlphaIndexerAndSectionsListner(Map<String, Integer> alphaIndexer, List<String> sections);
    }
}
