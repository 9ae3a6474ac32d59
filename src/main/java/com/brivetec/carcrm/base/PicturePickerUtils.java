/*
 * Helpers that turn picture-picker results into file paths and paths into file Uris.
 */
package com.brivetec.carcrm.base;

import android.content.Intent;
import android.net.Uri;

import devin.com.picturepicker.javabean.PictureItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePickerUtils {
    /**
     * Requires the result extra: a null list makes the loop throw NullPointerException, while an
     * empty one returns an empty list.
     */
    public static List<String> obtainResult(Intent data) {
        List<PictureItem> pictureItems = (List<PictureItem>) data.getSerializableExtra("extra_result_pick_pictures");
        List<String> result = new ArrayList<>();
        for (PictureItem pictureItem : pictureItems) {
            result.add(pictureItem.pictureAbsPath);
        }
        return result;
    }

    public static Uri pathToUri(String path){
        return Uri.fromFile(new File(path));
    }
}
