// Stand-in for the maker's library gallery screen (not available from any registry): a checked list of picture files with an OK button.
package com.dorletor.ui.view.galleryfinal;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorletor.ui.view.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends AppCompatActivity {
    static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_MAX_SIZE = "max_size";

    private ArrayList<String> mPhotos;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        final int maxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 0);
        List<String> names = new ArrayList<>();
        for (String path : mPhotos) {
            names.add(new File(path).getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.getCheckedItemCount() > maxSize) {
                    mListView.setItemChecked(position, false);
                }
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PhotoInfo> chosen = new ArrayList<>();
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                for (int i = 0; i < mPhotos.size(); i++) {
                    if (checked.get(i)) {
                        PhotoInfo info = new PhotoInfo();
                        info.setPhotoPath(mPhotos.get(i));
                        chosen.add(info);
                    }
                }
                GalleryFinal.deliver(chosen);
                finish();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        GalleryFinal.deliver(new ArrayList<PhotoInfo>());
        super.onBackPressed();
    }
}
