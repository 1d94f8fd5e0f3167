/*
 * Loads the continue-watching rows from SQLite into a LiveData list once, and can clear them.
 * getAllContents runs its query on the calling thread at the first call and caches the LiveData,
 * so later calls return the same list and later inserts are not seen. deleteAllContent empties the
 * table and, only if that cache exists, pushes an empty list to observers.
 */
package com.bellevio.lsmovietree.room;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bellevio.lsmovietree.database.DatabaseHelper;
import com.bellevio.lsmovietree.models.CommonModels;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored continue-watching entries, oldest first.
 */
public class ContinueViewModel extends AndroidViewModel {

    private final DatabaseHelper db;
    /**
     * Null until the first getAllContents call; after that the same instance is returned on every
     * call.
     */
    private MutableLiveData<List<CommonModels>> contents;

    public ContinueViewModel(@NonNull Application application) {
        super(application);
        db = new DatabaseHelper(application);
    }

    public LiveData<List<CommonModels>> getAllContents() {
        if (contents == null) {
            List<CommonModels> list = new ArrayList<>();
            // Columns are read by position, so this order must match the getString indexes 0, 1
            // and 2 below; try-with-resources closes the cursor even when a setter throws.
            try (Cursor cursor = db.getReadableDatabase().query(DatabaseHelper.CONTINUE_WATCHING_TABLE,
                    new String[]{"content_id", "title", "image_url"}, null, null, null, null, "id")) {
                while (cursor.moveToNext()) {
                    CommonModels model = new CommonModels();
                    model.setId(cursor.getString(0));
                    model.setTitle(cursor.getString(1));
                    model.setImageUrl(cursor.getString(2));
                    list.add(model);
                }
            }
            contents = new MutableLiveData<>(list);
        }
        return contents;
    }

    public void deleteAllContent() {
        db.getWritableDatabase().delete(DatabaseHelper.CONTINUE_WATCHING_TABLE, null, null);
        // Observers see the empty list at once; a first read later finds the table empty.
        if (contents != null) {
            // LiveData.setValue throws off the main thread, so once contents exists this method
            // must be called there.
            contents.setValue(new ArrayList<>());
        }
    }
}
