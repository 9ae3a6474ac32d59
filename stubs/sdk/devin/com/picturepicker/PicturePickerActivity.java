// Stand-in for the devin picturepicker library (not available): lists the image files of one folder and returns the chosen ones.
package devin.com.picturepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devin.com.picturepicker.helper.PickOptions;
import devin.com.picturepicker.javabean.PictureItem;

/**
 * The folder is the system property "picturepicker.dir" if set, else getExternalFilesDir("Pictures").
 * In single mode a tap returns that picture; in multi mode taps toggle up to the max count and the
 * button (enabled once one is chosen) returns them in the order they were chosen.
 */
public class PicturePickerActivity extends Activity {

    public static final String EXTRA_PICK_OPTIONS = "extra_pick_options";
    public static final String EXTRA_RESULT_PICK_PICTURES = "extra_result_pick_pictures";
    public static final String PROP_PICTURE_DIR = "picturepicker.dir";

    private final List<File> files = new ArrayList<>();
    private final ArrayList<PictureItem> picked = new ArrayList<>();
    private PickOptions options;
    private ListView listView;
    private Button doneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (PickOptions) getIntent().getSerializableExtra(EXTRA_PICK_OPTIONS);
        if (options == null) {
            options = new PickOptions.Builder().build();
        }
        String dir = System.getProperty(PROP_PICTURE_DIR);
        File folder = dir != null ? new File(dir) : getExternalFilesDir("Pictures");
        File[] all = folder == null ? null : folder.listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                    files.add(f);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneBtn = new Button(this);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        listView = new ListView(this);
        boolean multi = options.isMultiMode();
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(position);
            }
        });
        if (multi) {
            root.addView(doneBtn);
            updateDoneText();
        }
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void onPick(int position) {
        String path = files.get(position).getAbsolutePath();
        if (!options.isMultiMode()) {
            picked.add(item(path));
            finishWithResult();
            return;
        }
        PictureItem found = null;
        for (PictureItem p : picked) {
            if (p.pictureAbsPath.equals(path)) {
                found = p;
            }
        }
        boolean checked = false;
        if (found != null) {
            picked.remove(found);
        } else if (picked.size() < options.getPickMaxCount()) {
            picked.add(item(path));
            checked = true;
        }
        listView.setItemChecked(position, checked);
        updateDoneText();
    }

    private static PictureItem item(String path) {
        PictureItem item = new PictureItem();
        item.pictureAbsPath = path;
        return item;
    }

    private void updateDoneText() {
        doneBtn.setText("完成(" + picked.size() + "/" + options.getPickMaxCount() + ")");
        doneBtn.setEnabled(!picked.isEmpty());
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_PICK_PICTURES, picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
