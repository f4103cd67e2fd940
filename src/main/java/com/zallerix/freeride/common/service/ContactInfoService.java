/*
 * Queries the phone-number table of the contacts provider and turns each row with a usable number
 * into a ContactBean. Each bean holds the name, the cleaned number and the first letter, and the
 * list is then sorted by that letter. A contact with several numbers yields one entry per number.
 */
package com.zallerix.freeride.common.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.zallerix.freeride.home.model.ContactBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 读取手机通讯录（姓名 + 号码），按首字母排序
 */
public class ContactInfoService {
    private final Context context;

    public ContactInfoService(Context context) {
        this.context = context;
    }

    public List<ContactBean> getContactList() {
        List<ContactBean> list = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Index 0 is the display name and index 1 the number, following the projection order.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);
        if (cursor == null) {
            // A null cursor gives an empty list.
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (phone == null) {
                    continue;
                }
                // Spaces and dashes are stripped, so "123-45 67" becomes "1234567". A number left
                // empty by this is skipped.
                phone = phone.replace(" ", "").replace("-", "");
                if (phone.isEmpty()) {
                    continue;
                }
                if (name == null || name.trim().isEmpty()) {
                    // A blank name falls back to the number, which also keeps getFirstHeadLetter()
                    // from getting an empty string.
                    name = phone;
                }
                ContactBean bean = new ContactBean();
                bean.setName(name);
                bean.setPhone(phone);
                bean.setFirstHeadLetter(getFirstHeadLetter(name));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        // Collections.sort is stable, so entries with the same letter keep their cursor order. "#"
        // sorts before "A" because '#' has the lower character code.
        Collections.sort(list, (a, b) -> a.getFirstHeadLetter().compareTo(b.getFirstHeadLetter()));
        return list;
    }

    /**
     * 首字母：A-Z 取大写字母，其它为 "#"
     */
    private static String getFirstHeadLetter(String name) {
        // Example: " bob" gives "B", while a name starting with a digit or a Chinese character
        // gives "#".
        String first = name.trim().substring(0, 1).toUpperCase();
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }
}
