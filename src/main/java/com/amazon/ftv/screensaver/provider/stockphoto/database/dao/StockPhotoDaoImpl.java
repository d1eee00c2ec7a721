/*
 * Implements the photo DAO over a Room database, turning entity getters into bound SQL parameters
 * for the manifest, collection and collection_item tables and turning cursor rows back into
 * entities. Writes go through insertion adapters or shared DELETE statements, each wrapped in its
 * own transaction. insertManifest wraps the parent's clear-then-insert sequence in one more
 * transaction, so the nested writes commit or roll back together. Reads are deferred: getManifest
 * returns a Maybe that queries on subscription, and the two item loaders return Flowables that
 * rerun their query when collection_item changes. Writers pair getters with columns by placeholder
 * index and readers by column name, and the two must stay in step.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.amazon.ftv.screensaver.provider.stockphoto.database.Manifest;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.PhotoEntry;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.PhotoRecord;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write below runs between __db.beginTransaction() and __db.endTransaction().
 * __db.setTransactionSuccessful() is reached only if the work did not throw, and endTransaction()
 * sits in finally so every beginTransaction() is matched by one endTransaction().
 */
@SuppressWarnings("unchecked")
public final class StockPhotoDaoImpl extends StockPhotoDao {
    /**
     * The database that every adapter and statement below is bound to; every transaction and query
     * in this class goes through it.
     */
    private final RoomDatabase __db;
    /**
     * Each insertion adapter pairs one INSERT text from createQuery() with a bind() that writes an
     * entity's getters into the placeholders, which are 1-based and follow the column list.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPhotoEntry;
    private final EntityInsertionAdapter __insertionAdapterOfPhotoRecord;
    private final EntityInsertionAdapter __insertionAdapterOfStockPhotoSource;
    /**
     * Each shared statement holds one compiled DELETE, handed out by acquire() and returned by
     * release(), so the callers below release it on every path.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearManifest;
    private final SharedSQLiteStatement __preparedStmtOfClearCollections;
    private final SharedSQLiteStatement __preparedStmtOfClearItems;

    /**
     * Every adapter and statement is created once here, against the same database, and reused for
     * the life of this DAO.
     */
    public StockPhotoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhotoEntry = new EntityInsertionAdapter<PhotoEntry>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts with an existing one on a unique
                // constraint overwrite it instead of throwing.
                return "INSERT OR REPLACE INTO `manifest`(`name`,`checksum`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhotoEntry value) {
                // Column `name` (placeholder 1) takes getUrl() and `checksum` (placeholder 2)
                // takes getPageNumber(), the same pairing getManifest reads back; a null getter
                // binds SQL NULL.
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }

                if (value.getPageNumber() == null) {
                    stmt.bindNull(2);
                } else {
                    // The Integer is widened to long because bindLong is the only integer binder;
                    // a page number of 7 binds as 7L.
                    stmt.bindLong(2, (long)value.getPageNumber().intValue());
                }
            }
        };
        this.__insertionAdapterOfPhotoRecord = new EntityInsertionAdapter<PhotoRecord>(__db) {
            @Override
            public String createQuery() {
                // OR FAIL makes a constraint violation throw; inside insertManifest the exception
                // skips the outer setTransactionSuccessful(), so the clears and earlier inserts
                // roll back as well.
                return "INSERT OR FAIL INTO `collection`(`key`,`isDefault`,`count`,`thumbnail`,`name`,`timeFetched`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhotoRecord value) {
                // Placeholders 1 to 6 take getTitle(), getFavorite(), getWidth(), getArtist(),
                // getCredit() and getTimestamp() in that order; this class never reads the
                // collection table back.
                if (value.getTitle() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTitle());
                }

                // The Boolean has three outcomes: true binds 1, false binds 0 and null binds NULL,
                // so a missing flag stays distinct from false.
                Integer _tmp;
                if (value.getFavorite() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getFavorite()?1:0;
                }

                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, (long)_tmp.intValue());
                }

                if (value.getWidth() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getWidth().intValue());
                }

                if (value.getArtist() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getArtist());
                }

                if (value.getCredit() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCredit());
                }

                if (value.getTimestamp() == null) {
                    stmt.bindNull(6);
                } else {
                    // The timestamp goes through longValue() with no int step, unlike the other
                    // numeric columns here.
                    stmt.bindLong(6, value.getTimestamp().longValue());
                }

            }
        };
        this.__insertionAdapterOfStockPhotoSource = new EntityInsertionAdapter<StockPhotoSource>(__db) {
            @Override
            public String createQuery() {
                // The seven placeholders follow this column order. `width` receives getHeight(),
                // `height` receives getWidth(), `caption` receives getThumbnailUrl() and
                // `compressed_name` receives getCaption(), mirroring the readers below.
                return "INSERT OR FAIL INTO `collection_item`(`name`,`collection_key`,`width`,`height`,`caption`,`compressed_name`,`string_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StockPhotoSource value) {
                // `name` takes getPhotoId() and `collection_key` takes getAuthor(); both loaders
                // filter on `collection_key`, so the getAuthor() value decides which key's lists a
                // row appears in.
                if (value.getPhotoId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPhotoId());
                }

                if (value.getAuthor() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAuthor());
                }

                if (value.getHeight() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getHeight().intValue());
                }

                if (value.getWidth() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getWidth().intValue());
                }

                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getThumbnailUrl());
                }

                if (value.getCaption() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCaption());
                }

                if (value.getFullUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    // `string_id` takes getFullUrl(), which the loaders read back into
                    // _tmpFullUrl.
                    stmt.bindString(7, value.getFullUrl());
                }

            }
        };
        // A DELETE with no WHERE clause removes every row of its table.
        this.__preparedStmtOfClearManifest = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM manifest";
                return _query;
            }
        };
        this.__preparedStmtOfClearCollections = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM collection";
                return _query;
            }
        };
        this.__preparedStmtOfClearItems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM collection_item";
                return _query;
            }
        };
    }

    @Override
    public void insertCollections(final List<PhotoRecord> entries) {
        this.__db.beginTransaction();
        try {
            // insert(entries) binds and executes once per list element inside this transaction, so
            // either the whole list lands or, on a throw, none of it does; an empty list commits
            // an empty transaction.
            this.__insertionAdapterOfPhotoRecord.insert(entries);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void clearManifest() {
        // The statement is obtained before beginTransaction() and handed back through
        // release(_stmt) in finally, after endTransaction(), whether or not executeUpdateDelete()
        // threw.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClearManifest.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearManifest.release(_stmt);
        }

    }

    @Override
    public Maybe<PhotoEntry> getManifest() {
        // acquire(sql, 0) takes a pooled query with no arguments; LIMIT 1 reads at most one
        // manifest row even if several exist.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM manifest LIMIT 1", 0);
        // Maybe.fromCallable runs the query on each subscription, not here; when call() returns
        // null, the Maybe completes empty instead of emitting.
        return Maybe.fromCallable(new Callable<PhotoEntry>() {
            @Override
            public PhotoEntry call() throws Exception {
                Cursor _cursor = __db.query(_statement);
                try {
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfChecksum = _cursor.getColumnIndexOrThrow("checksum");
                    PhotoEntry _result;
                    // moveToFirst() is false on an empty table, which leads to the null result and
                    // so to an empty Maybe.
                    if(_cursor.moveToFirst()) {
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfName);
                        final Integer _tmpPageNumber;
                        // The checksum column is checked for NULL first so that a stored NULL
                        // comes back as a null Integer instead of going through getInt().
                        if(_cursor.isNull(_cursorIndexOfChecksum)) {
                            _tmpPageNumber = null;
                        } else {
                            _tmpPageNumber = _cursor.getInt(_cursorIndexOfChecksum);
                        }
                        _result = new PhotoEntry(_tmpUrl, _tmpPageNumber);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally keeps the cursor from staying open when a column lookup
                    // throws.
                    _cursor.close();
                }
            }

            // The pooled query is released only when this Callable is garbage-collected, so every
            // subscription reuses the same statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void insertEntry(final PhotoEntry entry) {
        this.__db.beginTransaction();
        try {
            // A single-entity insert; with the OR REPLACE query, a conflicting manifest row is
            // overwritten instead of throwing.
            this.__insertionAdapterOfPhotoEntry.insert(entry);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void clearCollections() {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClearCollections.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearCollections.release(_stmt);
        }

    }

    @Override
    public void insertItems(final List<StockPhotoSource> entries) {
        this.__db.beginTransaction();
        try {
            // Same all-or-nothing list insert as insertCollections, but into collection_item.
            this.__insertionAdapterOfStockPhotoSource.insert(entries);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void insertManifest(Manifest manifest) {
        // This transaction encloses the ones opened by the methods that super.insertManifest
        // calls; those nest, so nothing commits until setTransactionSuccessful() below is reached
        // and this outer transaction ends.
        this.__db.beginTransaction();
        try {
            // The parent clears items and then collections, inserts the manifest entry, and then
            // inserts each collection followed by its items, all through the overrides in this
            // class.
            super.insertManifest(manifest);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public Flowable<List<StockPhotoSource>> loadItems(final String key) {
        // The key is bound once, when loadItems is called, and that bound statement is reused
        // every time the Flowable re-queries.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection_item WHERE collection_key = ?", 1);
        // A null key binds NULL, and `collection_key = NULL` is never true in SQL, so the emitted
        // list is then always empty.
        if(key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }

        // createFlowable emits a fresh list on subscription and again whenever Room sees a write
        // to collection_item, such as the clears and inserts in this class.
        return RxRoom.createFlowable(this.__db, new String[]{"collection_item"}, new Callable<List<StockPhotoSource>>() {
            @Override
            public List<StockPhotoSource> call() throws Exception {
                Cursor _cursor = __db.query(_statement);
                try {
                    // Indexes are looked up by name, so the column order of SELECT * does not
                    // matter; getColumnIndexOrThrow throws if a column is absent.
                    int _cursorIndexOfPhotoId = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("collection_key");
                    // A getHeight() of 1080 is stored in `width` and comes back here as _tmpHeight
                    // 1080, so height and width each return to the same getter.
                    int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("width");
                    int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("height");
                    int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
                    int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("compressed_name");
                    int _cursorIndexOfFullUrl = _cursor.getColumnIndexOrThrow("string_id");
                    // The capacity is taken from the row count, and no matching rows give an empty
                    // list rather than null, so the Flowable still emits.
                    List<StockPhotoSource> _result = new ArrayList(_cursor.getCount());

                    // The cursor starts before the first row, so moveToNext() visits every row
                    // once, including the first.
                    while(_cursor.moveToNext()) {
                        final String _tmpPhotoId;
                        _tmpPhotoId = _cursor.getString(_cursorIndexOfPhotoId);
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        final Integer _tmpHeight;
                        if(_cursor.isNull(_cursorIndexOfHeight)) {
                            _tmpHeight = null;
                        } else {
                            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        }
                        final Integer _tmpWidth;
                        if(_cursor.isNull(_cursorIndexOfWidth)) {
                            _tmpWidth = null;
                        } else {
                            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        }
                        final String _tmpCaption;
                        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                        final String _tmpThumbnailUrl;
                        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        final String _tmpFullUrl;
                        _tmpFullUrl = _cursor.getString(_cursorIndexOfFullUrl);
                        StockPhotoSource _item = new StockPhotoSource(_tmpPhotoId, _tmpAuthor, _tmpHeight, _tmpWidth, _tmpCaption, _tmpThumbnailUrl, _tmpFullUrl);
                        _result.add(_item);
                    }

                    List<StockPhotoSource> _result1 = _result;
                    return _result1;
                } finally {
                    // Closing in finally keeps the cursor from staying open when a column lookup
                    // or a read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void clearItems() {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClearItems.acquire();
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete() returns the number of rows deleted, which this method
            // discards.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearItems.release(_stmt);
        }

    }

    @Override
    public Flowable<List<StockPhotoSource>> loadCompressedItems(final String key) {
        // This is the loadItems filter plus a condition on compressed_name; rows whose
        // compressed_name is NULL are dropped as well, since a comparison with NULL is never true.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection_item WHERE collection_key = ? AND compressed_name != \"\"", 1);
        if(key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }

        // It watches only collection_item, so it re-emits on the same writes as loadItems.
        return RxRoom.createFlowable(this.__db, new String[]{"collection_item"}, new Callable<List<StockPhotoSource>>() {
            @Override
            public List<StockPhotoSource> call() throws Exception {
                Cursor _cursor = __db.query(_statement);
                try {
                    int _cursorIndexOfPhotoId = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("collection_key");
                    // The mapping matches loadItems, so any change to the column pairing has to be
                    // made in both readers and in the writer's bind().
                    int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("width");
                    int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("height");
                    int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
                    int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("compressed_name");
                    int _cursorIndexOfFullUrl = _cursor.getColumnIndexOrThrow("string_id");
                    List<StockPhotoSource> _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        final String _tmpPhotoId;
                        _tmpPhotoId = _cursor.getString(_cursorIndexOfPhotoId);
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        final Integer _tmpHeight;
                        if(_cursor.isNull(_cursorIndexOfHeight)) {
                            _tmpHeight = null;
                        } else {
                            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        }
                        final Integer _tmpWidth;
                        if(_cursor.isNull(_cursorIndexOfWidth)) {
                            _tmpWidth = null;
                        } else {
                            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        }
                        final String _tmpCaption;
                        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                        final String _tmpThumbnailUrl;
                        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        final String _tmpFullUrl;
                        _tmpFullUrl = _cursor.getString(_cursorIndexOfFullUrl);
                        StockPhotoSource _item = new StockPhotoSource(_tmpPhotoId, _tmpAuthor, _tmpHeight, _tmpWidth, _tmpCaption, _tmpThumbnailUrl, _tmpFullUrl);
                        _result.add(_item);
                    }

                    List<StockPhotoSource> _result1 = _result;
                    return _result1;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned once this Callable is collected, as in loadItems.
                _statement.release();
            }
        });
    }
}
