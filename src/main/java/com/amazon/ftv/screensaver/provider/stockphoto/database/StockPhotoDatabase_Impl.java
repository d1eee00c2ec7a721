/*
 * Concrete Room database for the stock photo store, built around three tables: manifest,
 * collection and collection_item, whose rows point to a collection by key. createOpenHelper hands
 * SQLite a callback that creates the schema at version 1, turns on foreign keys at each open, and
 * checks the schema after a migration. clearAllTables empties the tables in one transaction, and
 * getManifestDao lazily creates a single shared DAO bound to this database.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;
import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StockPhotoDatabase_Impl extends StockPhotoDatabase {
  // Null until the first getManifestDao call; volatile so the unlocked read there sees a fully
  // published DAO.
  private volatile StockPhotoDao _manifestDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; the two trailing strings are the identity hashes
    // RoomOpenHelper compares with the value stored in room_master_table to detect a schema
    // mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `manifest` (`name` TEXT NOT NULL, `checksum` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`key` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `count` INTEGER NOT NULL, `thumbnail` TEXT NOT NULL, `name` TEXT NOT NULL, `timeFetched` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // Because name is the primary key, an item name must be unique across all collections, not
        // just within one; deleting a collection row cascades to its items only while foreign keys
        // are enabled in onOpen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collection_item` (`name` TEXT NOT NULL, `collection_key` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `caption` TEXT NOT NULL, `compressed_name` TEXT NOT NULL, `string_id` TEXT NOT NULL, PRIMARY KEY(`name`), FOREIGN KEY(`collection_key`) REFERENCES `collection`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on the foreign key column, so lookups and cascading deletes by
        // collection avoid a full scan of collection_item.
        _db.execSQL("CREATE  INDEX `index_collection_item_collection_key` ON `collection_item` (`collection_key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 means each create overwrites the single stored identity hash instead of
        // adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f64ec860d51206ea61d138f7dafcae57\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `manifest`");
        _db.execSQL("DROP TABLE IF EXISTS `collection`");
        _db.execSQL("DROP TABLE IF EXISTS `collection_item`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered with the builder, so the loop is
        // skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the callbacks run, so code they trigger sees an open
        // database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table's expected shape is built by hand and compared with TableInfo.read; in
        // Column, the third argument is NOT NULL and the fourth is the primary key position (1 for
        // the single key column, 0 otherwise). Any differing column, key, foreign key or index
        // throws and stops the open.
        final HashMap<String, TableInfo.Column> _columnsManifest = new HashMap<String, TableInfo.Column>(2);
        _columnsManifest.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsManifest.put("checksum", new TableInfo.Column("checksum", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManifest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesManifest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoManifest = new TableInfo("manifest", _columnsManifest, _foreignKeysManifest, _indicesManifest);
        final TableInfo _existingManifest = TableInfo.read(_db, "manifest");
        if (! _infoManifest.equals(_existingManifest)) {
          throw new IllegalStateException("Migration didn't properly handle manifest(com.amazon.ftv.screensaver.provider.stockphoto.database.model.ManifestData).\n"
                  + " Expected:\n" + _infoManifest + "\n"
                  + " Found:\n" + _existingManifest);
        }
        final HashMap<String, TableInfo.Column> _columnsCollection = new HashMap<String, TableInfo.Column>(6);
        _columnsCollection.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsCollection.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0));
        _columnsCollection.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsCollection.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0));
        _columnsCollection.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCollection.put("timeFetched", new TableInfo.Column("timeFetched", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollection = new TableInfo("collection", _columnsCollection, _foreignKeysCollection, _indicesCollection);
        final TableInfo _existingCollection = TableInfo.read(_db, "collection");
        if (! _infoCollection.equals(_existingCollection)) {
          throw new IllegalStateException("Migration didn't properly handle collection(com.amazon.ftv.screensaver.provider.stockphoto.database.model.StockPhotoCollection).\n"
                  + " Expected:\n" + _infoCollection + "\n"
                  + " Found:\n" + _existingCollection);
        }
        final HashMap<String, TableInfo.Column> _columnsCollectionItem = new HashMap<String, TableInfo.Column>(7);
        _columnsCollectionItem.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsCollectionItem.put("collection_key", new TableInfo.Column("collection_key", "TEXT", true, 0));
        _columnsCollectionItem.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsCollectionItem.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsCollectionItem.put("caption", new TableInfo.Column("caption", "TEXT", true, 0));
        _columnsCollectionItem.put("compressed_name", new TableInfo.Column("compressed_name", "TEXT", true, 0));
        _columnsCollectionItem.put("string_id", new TableInfo.Column("string_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionItem = new HashSet<TableInfo.ForeignKey>(1);
        // Argument order is referenced table, on-delete action, on-update action, local columns,
        // referenced columns, matching the CASCADE and NO ACTION in the CREATE statement.
        _foreignKeysCollectionItem.add(new TableInfo.ForeignKey("collection", "CASCADE", "NO ACTION",Arrays.asList("collection_key"), Arrays.asList("key")));
        final HashSet<TableInfo.Index> _indicesCollectionItem = new HashSet<TableInfo.Index>(1);
        // false marks the index non-unique, as created in createAllTables; a unique index here
        // would fail validation.
        _indicesCollectionItem.add(new TableInfo.Index("index_collection_item_collection_key", false, Arrays.asList("collection_key")));
        final TableInfo _infoCollectionItem = new TableInfo("collection_item", _columnsCollectionItem, _foreignKeysCollectionItem, _indicesCollectionItem);
        final TableInfo _existingCollectionItem = TableInfo.read(_db, "collection_item");
        if (! _infoCollectionItem.equals(_existingCollectionItem)) {
          throw new IllegalStateException("Migration didn't properly handle collection_item(com.amazon.ftv.screensaver.provider.stockphoto.database.model.StockPhotoCollectionItem).\n"
                  + " Expected:\n" + _infoCollectionItem + "\n"
                  + " Found:\n" + _existingCollectionItem);
        }
      }
    }, "f64ec860d51206ea61d138f7dafcae57", "facb2e82ed1bb0564322d87b4ebc19db");
    // configuration.name selects the database file that the factory's helper opens, and the
    // callback above drives create, open and migration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these three tables are observed; a query on a table missing from this list would not be
    // told when its data changes.
    return new InvalidationTracker(this, "manifest","collection","collection_item");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Child rows go first so collection_item never references a deleted collection, even with
      // enforcement on and without relying on the cascade.
      _db.execSQL("DELETE FROM `collection_item`");
      _db.execSQL("DELETE FROM `collection`");
      _db.execSQL("DELETE FROM `manifest`");
      // If any DELETE throws, this is skipped and endTransaction rolls back, leaving all three
      // tables as they were.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public StockPhotoDao getManifestDao() {
    // Fast path with no lock once the DAO exists.
    if (_manifestDao != null) {
      return _manifestDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing past the first check still create
        // only one StockPhotoDaoImpl.
        if(_manifestDao == null) {
          _manifestDao = new StockPhotoDaoImpl(this);
        }
        return _manifestDao;
      }
    }
  }
}
