/*
 * Creates and checks the SQLite layout of three Room databases, picked by the schemaType field
 * that the constructors set. createAllTables runs CREATE TABLE and CREATE INDEX statements for the
 * chosen layout and then writes an identity hash into room_master_table. onValidateSchema builds
 * the same layout as TableInfo values, reads each table back from the open database, and compares
 * them one table at a time. For schemaType 1 it hands the work to validateWorkSchema. Both
 * switches read the same field, so a file created under one schemaType only passes validation
 * under that same value.
 */
package db.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.ForeignKey;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the table layout for one of three databases, chosen by schemaType. createAllTables writes the
 * layout and onValidateSchema checks an existing file against it. The two must describe the same
 * tables, or a freshly created database fails its own validation.
 */
public abstract class SchemaDelegate extends RoomOpenHelper.Delegate {
    // Selects the schema: 0 is the jigsaw database, 1 the WorkManager database, anything else the BI database.
    public int schemaType;
    /**
     * The database handed to either two-argument constructor. The int-only constructor leaves it
     * null and leaves schemaType at its default of 0, so a delegate built that way alone creates
     * and checks the jigsaw layout.
     */
    public RoomDatabase owner;

    /**
     * Fixes the WorkManager layout by setting schemaType to 1, and passes version 12 up to
     * RoomOpenHelper.Delegate through the int constructor.
     */
    public SchemaDelegate(WorkDatabase_Impl delegate) {
        // The chained call must come first in a Java constructor, so the two field writes below
        // always overwrite whatever the int constructor left behind.
        this(12);
        this.schemaType = 1;
        this.owner = delegate;
    }

    /**
     * Used for the jigsaw layout (schemaType 0) and for the BI layout (any other value). The
     * caller's schemaType is stored as given and is not range-checked: a value such as 5 falls to
     * the default branch in both switches.
     */
    public SchemaDelegate(RoomDatabase database, int schemaType) {
        // Every delegate built here reports version 1 to RoomOpenHelper.Delegate, whichever of the
        // two layouts schemaType selects.
        this(1);
        this.schemaType = schemaType;
        this.owner = database;
    }

    /**
     * Checks the seven WorkManager tables in a fixed order and returns at the first mismatch. A
     * failure therefore names only the first bad table, and the tables after it are not examined.
     * Every expected value here mirrors the case 1 statements in createAllTables.
     */
    private final ValidationResult validateWorkSchema(SupportSQLiteDatabase supportDatabase) {
        // Capacity arguments only presize the maps and sets. TableInfo equality compares the
        // entries, so a wrong capacity changes nothing, but a missing or extra put does.
        HashMap dependencyColumns = new HashMap(2);
        // The fourth TableInfo.Column argument matches the column's place in the PRIMARY KEY clause: 1
        // and 2 follow PRIMARY KEY(`work_spec_id`, `prerequisite_id`), and 0 means the column is
        // not part of the key. The boolean is true exactly where the SQL says NOT NULL.
        dependencyColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        dependencyColumns.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet dependencyForeignKeys = new HashSet(2);
        // Argument order is referenced table, ON DELETE action, ON UPDATE action, local columns,
        // referenced columns. Both actions are CASCADE here, matching the Dependency SQL in
        // createAllTables, so a work spec's deletion or id change carries through to its
        // dependency rows.
        dependencyForeignKeys.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        dependencyForeignKeys.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        HashSet dependencyIndices = new HashSet(2);
        // The last argument is the per-column sort order. These WorkManager indices pass null,
        // while the jigsaw indices in onValidateSchema pass an explicit "ASC" for each column.
        dependencyIndices.add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id"), null));
        dependencyIndices.add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id"), null));
        TableInfo dependencyExpected = new TableInfo("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
        // Reads the table's present columns, foreign keys and indices from the open file. A table
        // absent from the file reads back with no columns, so it fails the comparison below
        // instead of throwing.
        TableInfo dependencyFound = TableInfo.read(supportDatabase, "Dependency");
        // On a mismatch the method returns at once, so the reported table is always the earliest
        // failing one in this fixed order.
        if (!dependencyExpected.equals(dependencyFound)) {
            // The message carries both the expected and the found description so the differing
            // column, key or index can be read straight from it. The parenthesised part is the
            // entity class name for that table.
            return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound);
        }
        HashMap workSpecColumns = new HashMap(25);
        workSpecColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("input", new TableInfo.Column("input", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("output", new TableInfo.Column("output", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        workSpecColumns.put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // WorkSpec refers to no other table. Dependency, WorkTag, SystemIdInfo, WorkName and
        // WorkProgress each point their foreign keys at WorkSpec.id.
        HashSet workSpecForeignKeys = new HashSet(0);
        HashSet workSpecIndices = new HashSet(2);
        workSpecIndices.add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at"), null));
        workSpecIndices.add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time"), null));
        TableInfo workSpecExpected = new TableInfo("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices);
        TableInfo workSpecFound = TableInfo.read(supportDatabase, "WorkSpec");
        if (!workSpecExpected.equals(workSpecFound)) {
            return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound);
        }
        HashMap workTagColumns = new HashMap(2);
        // Key positions 1 and 2 follow PRIMARY KEY(`tag`, `work_spec_id`). Swapping them would
        // fail validation even though the set of key columns stays the same.
        workTagColumns.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        workTagColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet workTagForeignKeys = new HashSet(1);
        workTagForeignKeys.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet workTagIndices = new HashSet(1);
        workTagIndices.add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id"), null));
        TableInfo workTagExpected = new TableInfo("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices);
        TableInfo workTagFound = TableInfo.read(supportDatabase, "WorkTag");
        if (!workTagExpected.equals(workTagFound)) {
            return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound);
        }
        HashMap systemIdColumns = new HashMap(2);
        systemIdColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // system_id is NOT NULL but has position 0, since the PRIMARY KEY clause names only
        // work_spec_id.
        systemIdColumns.put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet systemIdForeignKeys = new HashSet(1);
        systemIdForeignKeys.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        // No index is expected because work_spec_id is this table's whole primary key, and
        // createAllTables creates no separate index for SystemIdInfo or WorkProgress.
        HashSet systemIdIndices = new HashSet(0);
        TableInfo systemIdExpected = new TableInfo("SystemIdInfo", systemIdColumns, systemIdForeignKeys, systemIdIndices);
        TableInfo systemIdFound = TableInfo.read(supportDatabase, "SystemIdInfo");
        if (!systemIdExpected.equals(systemIdFound)) {
            return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdExpected + "\n Found:\n" + systemIdFound);
        }
        HashMap workNameColumns = new HashMap(2);
        workNameColumns.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        workNameColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet workNameForeignKeys = new HashSet(1);
        workNameForeignKeys.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet workNameIndices = new HashSet(1);
        workNameIndices.add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id"), null));
        TableInfo workNameExpected = new TableInfo("WorkName", workNameColumns, workNameForeignKeys, workNameIndices);
        TableInfo workNameFound = TableInfo.read(supportDatabase, "WorkName");
        if (!workNameExpected.equals(workNameFound)) {
            return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound);
        }
        HashMap workProgressColumns = new HashMap(2);
        workProgressColumns.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        workProgressColumns.put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet workProgressForeignKeys = new HashSet(1);
        workProgressForeignKeys.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet workProgressIndices = new HashSet(0);
        TableInfo workProgressExpected = new TableInfo("WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices);
        TableInfo workProgressFound = TableInfo.read(supportDatabase, "WorkProgress");
        if (!workProgressExpected.equals(workProgressFound)) {
            return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound);
        }
        HashMap preferenceColumns = new HashMap(2);
        // long_value is the only nullable column of Preference, matching `long_value` INTEGER
        // without NOT NULL. No keys or indices are expected.
        preferenceColumns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        preferenceColumns.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet preferenceForeignKeys = new HashSet(0);
        HashSet preferenceIndices = new HashSet(0);
        TableInfo preferenceExpected = new TableInfo("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices);
        TableInfo preferenceFound = TableInfo.read(supportDatabase, "Preference");
        if (!preferenceExpected.equals(preferenceFound)) {
            return new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound);
        }
        // Reached only when all seven tables matched. A null message goes with a valid result.
        return new ValidationResult(true, null);
    }

    /**
     * Each branch creates its tables and indices with IF NOT EXISTS, then records the identity
     * hash, then returns. An existing table with a different layout is left untouched here and is
     * caught later by onValidateSchema.
     */
    public final void createAllTables(SupportSQLiteDatabase supportDatabase) {
        switch (this.schemaType) {
            case 0:
                String albumTableSql = "CREATE TABLE IF NOT EXISTS `JigsawAlbum` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `displayName` TEXT NOT NULL, `cover` TEXT NOT NULL, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT)";
                // AUTOINCREMENT is legal only on an INTEGER PRIMARY KEY column. Here it makes
                // SQLite assign ids that are never reused after a row is deleted.
                supportDatabase.execSQL(albumTableSql);
                // The unique index makes a second album with the same name fail on insert.
                // onValidateSchema expects it with the unique flag set to true.
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_JigsawAlbum_name` ON `JigsawAlbum` (`name`)");
                // albumId is the only nullable foreign key column here, so a picture may belong to
                // no album. With ON DELETE NO ACTION, deleting an album that pictures still
                // reference is refused when foreign keys are enforced.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `JigsawPicture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `needsAd` INTEGER NOT NULL, `isDaily` INTEGER NOT NULL, `isMystery` INTEGER NOT NULL, `dailyTimestamp` INTEGER NOT NULL, `albumId` INTEGER, `albumOrder` INTEGER NOT NULL, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, FOREIGN KEY(`albumId`) REFERENCES `JigsawAlbum`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_JigsawPicture_name` ON `JigsawPicture` (`name`)");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_JigsawPicture_albumId` ON `JigsawPicture` (`albumId`)");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_JigsawPicture_dailyTimestamp` ON `JigsawPicture` (`dailyTimestamp`)");
                // DEFERRABLE INITIALLY DEFERRED postpones the pictureId check to commit, so a
                // session row may be written before its picture inside one transaction. The
                // ForeignKey built for this table in onValidateSchema holds no deferral flag.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `JigsawSession` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pictureId` INTEGER NOT NULL, `difficulty` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `currentSegment` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `rotationEnabled` INTEGER NOT NULL, `segmented` INTEGER NOT NULL, `ext` TEXT, FOREIGN KEY(`pictureId`) REFERENCES `JigsawPicture`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_JigsawSession_pictureId` ON `JigsawSession` (`pictureId`)");
                // This table references JigsawSessionPiece, which is only created two statements
                // later. SQLite checks foreign keys when rows change, not at CREATE time, so the
                // order of these statements does not have to put parents first.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `JigsawSessionPart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pieceId` INTEGER NOT NULL, `dx` INTEGER NOT NULL, `dy` INTEGER NOT NULL, `top` INTEGER NOT NULL, `bottom` INTEGER NOT NULL, `left` INTEGER NOT NULL, `right` INTEGER NOT NULL, FOREIGN KEY(`pieceId`) REFERENCES `JigsawSessionPiece`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_JigsawSessionPart_pieceId` ON `JigsawSessionPart` (`pieceId`)");
                // ON DELETE CASCADE chains: deleting a session deletes its pieces, and through the
                // previous table each piece's parts.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `JigsawSessionPiece` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `mapX` INTEGER NOT NULL, `mapY` INTEGER NOT NULL, `state` INTEGER NOT NULL, `isFixed` INTEGER NOT NULL, `rotation` INTEGER NOT NULL, `fixIndex` INTEGER NOT NULL, `ord` INTEGER NOT NULL, FOREIGN KEY(`sessionId`) REFERENCES `JigsawSession`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_JigsawSessionPiece_sessionId` ON `JigsawSessionPiece` (`sessionId`)");
                // Both references cascade on update and on delete and are checked only at commit.
                // `order` is an SQL keyword and works as a column name only because it is quoted.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `OrderInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pictureId` INTEGER, `albumId` INTEGER, `version` INTEGER NOT NULL, `order` INTEGER NOT NULL, FOREIGN KEY(`albumId`) REFERENCES `JigsawAlbum`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`pictureId`) REFERENCES `JigsawPicture`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OrderInfo_version_order` ON `OrderInfo` (`version`, `order`)");
                // SQLite treats NULLs as distinct in unique indices, so many OrderInfo rows may
                // have a NULL pictureId. Only two rows with the same non-null pictureId conflict,
                // and likewise for albumId.
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OrderInfo_pictureId` ON `OrderInfo` (`pictureId`)");
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OrderInfo_albumId` ON `OrderInfo` (`albumId`)");
                // Version has no AUTOINCREMENT, so its id is an ordinary primary key that the
                // caller supplies. In onValidateSchema it is the one jigsaw table expected with no
                // foreign keys and no indices.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Version` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `lastVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `JigsawTagInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tagId` INTEGER NOT NULL, `picId` INTEGER, `albumId` INTEGER, FOREIGN KEY(`picId`) REFERENCES `JigsawPicture`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`albumId`) REFERENCES `JigsawAlbum`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The three-column unique index allows one row per tag, picture and album
                // combination. Because picId and albumId are nullable, two rows such as (5, 3,
                // NULL) and (5, 3, NULL) do not conflict.
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_JigsawTagInfo_tagId_picId_albumId` ON `JigsawTagInfo` (`tagId`, `picId`, `albumId`)");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_JigsawTagInfo_picId` ON `JigsawTagInfo` (`picId`)");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_JigsawTagInfo_albumId` ON `JigsawTagInfo` (`albumId`)");
                // sku is unique, so inserting a second row with the same sku fails unless the
                // insert uses a conflict clause.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `AlbumPurchaseInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sku` TEXT NOT NULL, `token` TEXT NOT NULL)");
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AlbumPurchaseInfo_sku` ON `AlbumPurchaseInfo` (`sku`)");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `AlbumTimestamp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, FOREIGN KEY(`albumId`) REFERENCES `JigsawAlbum`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AlbumTimestamp_albumId` ON `AlbumTimestamp` (`albumId`)");
                // The unique index on pictureId allows at most one subscription row per picture.
                // Updating or deleting the picture cascades to its row.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `JigsawPictureSubscription` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pictureId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, FOREIGN KEY(`pictureId`) REFERENCES `JigsawPicture`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_JigsawPictureSubscription_pictureId` ON `JigsawPictureSubscription` (`pictureId`)");
                // Room keeps its identity hash in this table. It is created in every branch, after
                // the schema's own tables.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row, so rerunning this
                // method overwrites the hash instead of adding a second one. Each branch writes
                // its own hash string, which has to stay in step with its layout.
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '722d1fb1a36689710e996379299db9d4')");
                return;
            case 1:
                // Like the jigsaw tables, this references WorkSpec before WorkSpec is created.
                // That is accepted because SQLite checks foreign keys only when rows change.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // The column list and nullability here must stay in step with the 25 TableInfo.Column
                // entries in validateWorkSchema.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                // The composite primary key lets one work spec carry many tags and one tag sit on
                // many work specs. Each pair can appear only once.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // WorkName has the same shape as WorkTag: a (name, work_spec_id) pair key plus a
                // separate index on work_spec_id for lookups by work spec.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Preference refers to no other table. Its `key` column is backquoted like every
                // other column name in these statements.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                return;
            default:
                // The BI layout is a single table keyed by a text key. It has five nullable text
                // columns and five NOT NULL integer columns, with no foreign keys or indices.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `BiMisc` (`key` TEXT NOT NULL, `str1` TEXT, `str2` TEXT, `str3` TEXT, `str4` TEXT, `str5` TEXT, `num1` INTEGER NOT NULL, `num2` INTEGER NOT NULL, `num3` INTEGER NOT NULL, `num4` INTEGER NOT NULL, `num5` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd995fda85b2bf21c62993fd2f9fffe1a')");
                return;
        }
    }

    /**
     * Returns the first mismatch found, or a valid result with a null message. The jigsaw branch
     * checks its eleven tables in the order createAllTables creates them, and the default branch
     * checks only BiMisc.
     */
    public final ValidationResult onValidateSchema(SupportSQLiteDatabase supportDatabase) {
        switch (this.schemaType) {
            case 0:
                // The seven entries mirror the seven columns of the JigsawAlbum SQL. Only id has a
                // key position, 1, because it is the sole PRIMARY KEY column.
                HashMap albumColumns = new HashMap(7);
                albumColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                albumColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                albumColumns.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                albumColumns.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                albumColumns.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                albumColumns.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                albumColumns.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet albumForeignKeys = new HashSet(0);
                HashSet albumIndices = new HashSet(1);
                // The true flag stands for CREATE UNIQUE INDEX. The single "ASC" gives one sort
                // order for the single indexed column.
                albumIndices.add(new TableInfo.Index("index_JigsawAlbum_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
                TableInfo albumExpected = new TableInfo("JigsawAlbum", albumColumns, albumForeignKeys, albumIndices);
                TableInfo albumFound = TableInfo.read(supportDatabase, "JigsawAlbum");
                if (!albumExpected.equals(albumFound)) {
                    return new ValidationResult(false, "JigsawAlbum(cos.mos.jigsaw.db.entities.JigsawAlbum).\n Expected:\n" + albumExpected + "\n Found:\n" + albumFound);
                }
                HashMap pictureColumns = new HashMap(12);
                pictureColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("needsAd", new TableInfo.Column("needsAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("isDaily", new TableInfo.Column("isDaily", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("isMystery", new TableInfo.Column("isMystery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("dailyTimestamp", new TableInfo.Column("dailyTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("albumId", new TableInfo.Column("albumId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("albumOrder", new TableInfo.Column("albumOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pictureColumns.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet pictureForeignKeys = new HashSet(1);
                // onDelete and onUpdate are both "NO ACTION", matching the SQL clause ON UPDATE NO
                // ACTION ON DELETE NO ACTION.
                pictureForeignKeys.add(new ForeignKey("JigsawAlbum", "NO ACTION", "NO ACTION", Arrays.asList("albumId"), Arrays.asList("id")));
                HashSet pictureIndices = new HashSet(3);
                pictureIndices.add(new TableInfo.Index("index_JigsawPicture_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
                pictureIndices.add(new TableInfo.Index("index_JigsawPicture_albumId", false, Arrays.asList("albumId"), Arrays.asList("ASC")));
                // The three indices must all be present with exactly these names and unique flags.
                // Only the name index is unique.
                pictureIndices.add(new TableInfo.Index("index_JigsawPicture_dailyTimestamp", false, Arrays.asList("dailyTimestamp"), Arrays.asList("ASC")));
                TableInfo pictureExpected = new TableInfo("JigsawPicture", pictureColumns, pictureForeignKeys, pictureIndices);
                TableInfo pictureFound = TableInfo.read(supportDatabase, "JigsawPicture");
                if (!pictureExpected.equals(pictureFound)) {
                    return new ValidationResult(false, "JigsawPicture(cos.mos.jigsaw.db.entities.JigsawPicture).\n Expected:\n" + pictureExpected + "\n Found:\n" + pictureFound);
                }
                HashMap sessionColumns = new HashMap(10);
                sessionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                sessionColumns.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sessionColumns.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sessionColumns.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sessionColumns.put("currentSegment", new TableInfo.Column("currentSegment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sessionColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sessionColumns.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sessionColumns.put("rotationEnabled", new TableInfo.Column("rotationEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sessionColumns.put("segmented", new TableInfo.Column("segmented", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                sessionColumns.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet sessionForeignKeys = new HashSet(1);
                // The expected key matches the table, actions and columns of the SQL. It has no
                // field for DEFERRABLE INITIALLY DEFERRED, so that part of the SQL has no
                // counterpart here.
                sessionForeignKeys.add(new ForeignKey("JigsawPicture", "NO ACTION", "NO ACTION", Arrays.asList("pictureId"), Arrays.asList("id")));
                HashSet sessionIndices = new HashSet(1);
                sessionIndices.add(new TableInfo.Index("index_JigsawSession_pictureId", false, Arrays.asList("pictureId"), Arrays.asList("ASC")));
                TableInfo sessionExpected = new TableInfo("JigsawSession", sessionColumns, sessionForeignKeys, sessionIndices);
                TableInfo sessionFound = TableInfo.read(supportDatabase, "JigsawSession");
                if (!sessionExpected.equals(sessionFound)) {
                    return new ValidationResult(false, "JigsawSession(cos.mos.jigsaw.db.entities.JigsawSession).\n Expected:\n" + sessionExpected + "\n Found:\n" + sessionFound);
                }
                HashMap partColumns = new HashMap(8);
                partColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                partColumns.put("pieceId", new TableInfo.Column("pieceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                partColumns.put("dx", new TableInfo.Column("dx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                partColumns.put("dy", new TableInfo.Column("dy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                partColumns.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                partColumns.put("bottom", new TableInfo.Column("bottom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                partColumns.put("left", new TableInfo.Column("left", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                partColumns.put("right", new TableInfo.Column("right", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet partForeignKeys = new HashSet(1);
                // "CASCADE" comes first because the second argument is the ON DELETE action. This
                // follows the SQL clause ON UPDATE NO ACTION ON DELETE CASCADE.
                partForeignKeys.add(new ForeignKey("JigsawSessionPiece", "CASCADE", "NO ACTION", Arrays.asList("pieceId"), Arrays.asList("id")));
                HashSet partIndices = new HashSet(1);
                partIndices.add(new TableInfo.Index("index_JigsawSessionPart_pieceId", false, Arrays.asList("pieceId"), Arrays.asList("ASC")));
                TableInfo partExpected = new TableInfo("JigsawSessionPart", partColumns, partForeignKeys, partIndices);
                TableInfo partFound = TableInfo.read(supportDatabase, "JigsawSessionPart");
                if (!partExpected.equals(partFound)) {
                    return new ValidationResult(false, "JigsawSessionPart(cos.mos.jigsaw.db.entities.JigsawSessionPart).\n Expected:\n" + partExpected + "\n Found:\n" + partFound);
                }
                HashMap pieceColumns = new HashMap(11);
                pieceColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                pieceColumns.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // x and y are the only REAL columns in this layout, matching `x` REAL NOT NULL and
                // `y` REAL NOT NULL. Every other numeric column is INTEGER.
                pieceColumns.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pieceColumns.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pieceColumns.put("mapX", new TableInfo.Column("mapX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pieceColumns.put("mapY", new TableInfo.Column("mapY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pieceColumns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pieceColumns.put("isFixed", new TableInfo.Column("isFixed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pieceColumns.put("rotation", new TableInfo.Column("rotation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pieceColumns.put("fixIndex", new TableInfo.Column("fixIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                pieceColumns.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet pieceForeignKeys = new HashSet(1);
                pieceForeignKeys.add(new ForeignKey("JigsawSession", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("id")));
                HashSet pieceIndices = new HashSet(1);
                pieceIndices.add(new TableInfo.Index("index_JigsawSessionPiece_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
                TableInfo pieceExpected = new TableInfo("JigsawSessionPiece", pieceColumns, pieceForeignKeys, pieceIndices);
                TableInfo pieceFound = TableInfo.read(supportDatabase, "JigsawSessionPiece");
                if (!pieceExpected.equals(pieceFound)) {
                    return new ValidationResult(false, "JigsawSessionPiece(cos.mos.jigsaw.db.entities.JigsawSessionPiece).\n Expected:\n" + pieceExpected + "\n Found:\n" + pieceFound);
                }
                // pictureId and albumId are the only nullable columns, so their boolean is false.
                // This matches the uniqueness rule for NULLs noted in createAllTables.
                HashMap orderColumns = new HashMap(5);
                orderColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                orderColumns.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                orderColumns.put("albumId", new TableInfo.Column("albumId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                orderColumns.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                orderColumns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet orderForeignKeys = new HashSet(2);
                // Both OrderInfo keys cascade on delete and on update, the only jigsaw references
                // besides JigsawPictureSubscription to cascade both ways.
                orderForeignKeys.add(new ForeignKey("JigsawAlbum", "CASCADE", "CASCADE", Arrays.asList("albumId"), Arrays.asList("id")));
                orderForeignKeys.add(new ForeignKey("JigsawPicture", "CASCADE", "CASCADE", Arrays.asList("pictureId"), Arrays.asList("id")));
                HashSet orderIndices = new HashSet(3);
                // The column list and its order list must have the same length and order.
                // ("version", "order") goes with ("ASC", "ASC").
                orderIndices.add(new TableInfo.Index("index_OrderInfo_version_order", true, Arrays.asList("version", "order"), Arrays.asList("ASC", "ASC")));
                orderIndices.add(new TableInfo.Index("index_OrderInfo_pictureId", true, Arrays.asList("pictureId"), Arrays.asList("ASC")));
                orderIndices.add(new TableInfo.Index("index_OrderInfo_albumId", true, Arrays.asList("albumId"), Arrays.asList("ASC")));
                TableInfo orderExpected = new TableInfo("OrderInfo", orderColumns, orderForeignKeys, orderIndices);
                TableInfo orderFound = TableInfo.read(supportDatabase, "OrderInfo");
                if (!orderExpected.equals(orderFound)) {
                    return new ValidationResult(false, "OrderInfo(cos.mos.jigsaw.db.entities.OrderInfo).\n Expected:\n" + orderExpected + "\n Found:\n" + orderFound);
                }
                HashMap versionColumns = new HashMap(3);
                // id is NOT NULL with key position 1 because the SQL declares `id` INTEGER NOT
                // NULL and a separate PRIMARY KEY(`id`).
                versionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                versionColumns.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                versionColumns.put("lastVersion", new TableInfo.Column("lastVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The empty sets say the Version table must have no foreign keys and no indices.
                TableInfo versionExpected = new TableInfo("Version", versionColumns, new HashSet(0), new HashSet(0));
                TableInfo versionFound = TableInfo.read(supportDatabase, "Version");
                if (!versionExpected.equals(versionFound)) {
                    return new ValidationResult(false, "Version(cos.mos.jigsaw.db.entities.Version).\n Expected:\n" + versionExpected + "\n Found:\n" + versionFound);
                }
                HashMap tagColumns = new HashMap(4);
                tagColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                tagColumns.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                tagColumns.put("picId", new TableInfo.Column("picId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                tagColumns.put("albumId", new TableInfo.Column("albumId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet tagForeignKeys = new HashSet(2);
                // Both tag references cascade on delete only, so removing a picture or album also
                // removes its tag rows.
                tagForeignKeys.add(new ForeignKey("JigsawPicture", "CASCADE", "NO ACTION", Arrays.asList("picId"), Arrays.asList("id")));
                tagForeignKeys.add(new ForeignKey("JigsawAlbum", "CASCADE", "NO ACTION", Arrays.asList("albumId"), Arrays.asList("id")));
                HashSet tagIndices = new HashSet(3);
                // Three columns with three "ASC" orders, in the same order as the SQL index
                // (`tagId`, `picId`, `albumId`).
                tagIndices.add(new TableInfo.Index("index_JigsawTagInfo_tagId_picId_albumId", true, Arrays.asList("tagId", "picId", "albumId"), Arrays.asList("ASC", "ASC", "ASC")));
                tagIndices.add(new TableInfo.Index("index_JigsawTagInfo_picId", false, Arrays.asList("picId"), Arrays.asList("ASC")));
                tagIndices.add(new TableInfo.Index("index_JigsawTagInfo_albumId", false, Arrays.asList("albumId"), Arrays.asList("ASC")));
                TableInfo tagExpected = new TableInfo("JigsawTagInfo", tagColumns, tagForeignKeys, tagIndices);
                TableInfo tagFound = TableInfo.read(supportDatabase, "JigsawTagInfo");
                if (!tagExpected.equals(tagFound)) {
                    return new ValidationResult(false, "JigsawTagInfo(cos.mos.jigsaw.db.entities.JigsawTagInfo).\n Expected:\n" + tagExpected + "\n Found:\n" + tagFound);
                }
                HashMap purchaseColumns = new HashMap(3);
                purchaseColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                purchaseColumns.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                purchaseColumns.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet purchaseForeignKeys = new HashSet(0);
                HashSet purchaseIndices = new HashSet(1);
                purchaseIndices.add(new TableInfo.Index("index_AlbumPurchaseInfo_sku", true, Arrays.asList("sku"), Arrays.asList("ASC")));
                TableInfo purchaseExpected = new TableInfo("AlbumPurchaseInfo", purchaseColumns, purchaseForeignKeys, purchaseIndices);
                TableInfo purchaseFound = TableInfo.read(supportDatabase, "AlbumPurchaseInfo");
                if (!purchaseExpected.equals(purchaseFound)) {
                    return new ValidationResult(false, "AlbumPurchaseInfo(cos.mos.jigsaw.db.entities.AlbumPurchaseInfo).\n Expected:\n" + purchaseExpected + "\n Found:\n" + purchaseFound);
                }
                HashMap albumTimestampColumns = new HashMap(4);
                albumTimestampColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Unlike in OrderInfo, albumId here is NOT NULL, so the unique index below allows
                // exactly one timestamp row per album.
                albumTimestampColumns.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                albumTimestampColumns.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                albumTimestampColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet albumTimestampForeignKeys = new HashSet(1);
                // NO ACTION on both actions, as in the SQL, so deleting an album that still has a
                // timestamp row is refused when foreign keys are enforced.
                albumTimestampForeignKeys.add(new ForeignKey("JigsawAlbum", "NO ACTION", "NO ACTION", Arrays.asList("albumId"), Arrays.asList("id")));
                HashSet albumTimestampIndices = new HashSet(1);
                albumTimestampIndices.add(new TableInfo.Index("index_AlbumTimestamp_albumId", true, Arrays.asList("albumId"), Arrays.asList("ASC")));
                TableInfo albumTimestampExpected = new TableInfo("AlbumTimestamp", albumTimestampColumns, albumTimestampForeignKeys, albumTimestampIndices);
                TableInfo albumTimestampFound = TableInfo.read(supportDatabase, "AlbumTimestamp");
                if (!albumTimestampExpected.equals(albumTimestampFound)) {
                    return new ValidationResult(false, "AlbumTimestamp(cos.mos.jigsaw.db.entities.AlbumTimestamp).\n Expected:\n" + albumTimestampExpected + "\n Found:\n" + albumTimestampFound);
                }
                HashMap subscriptionColumns = new HashMap(3);
                subscriptionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                subscriptionColumns.put("pictureId", new TableInfo.Column("pictureId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                subscriptionColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet subscriptionForeignKeys = new HashSet(1);
                subscriptionForeignKeys.add(new ForeignKey("JigsawPicture", "CASCADE", "CASCADE", Arrays.asList("pictureId"), Arrays.asList("id")));
                HashSet subscriptionIndices = new HashSet(1);
                subscriptionIndices.add(new TableInfo.Index("index_JigsawPictureSubscription_pictureId", true, Arrays.asList("pictureId"), Arrays.asList("ASC")));
                TableInfo subscriptionExpected = new TableInfo("JigsawPictureSubscription", subscriptionColumns, subscriptionForeignKeys, subscriptionIndices);
                TableInfo subscriptionFound = TableInfo.read(supportDatabase, "JigsawPictureSubscription");
                // The last jigsaw table folds the check and the success result into one return. A
                // match here means all eleven tables matched, because every earlier mismatch has
                // already returned.
                return !subscriptionExpected.equals(subscriptionFound) ? new ValidationResult(false, "JigsawPictureSubscription(cos.mos.jigsaw.db.entities.JigsawPictureSubscription).\n Expected:\n" + subscriptionExpected + "\n Found:\n" + subscriptionFound) : new ValidationResult(true, null);
            case 1:
                // The WorkManager checks live in their own method, but the call still follows the
                // same first-mismatch rule.
                return validateWorkSchema(supportDatabase);
            default:
                // Only key has key position 1. The str columns are nullable and the num columns
                // are NOT NULL, matching the BiMisc SQL in createAllTables.
                HashMap miscColumns = new HashMap(11);
                miscColumns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("str1", new TableInfo.Column("str1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("str2", new TableInfo.Column("str2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("str3", new TableInfo.Column("str3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("str4", new TableInfo.Column("str4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("str5", new TableInfo.Column("str5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("num1", new TableInfo.Column("num1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("num2", new TableInfo.Column("num2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("num3", new TableInfo.Column("num3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("num4", new TableInfo.Column("num4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                miscColumns.put("num5", new TableInfo.Column("num5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // BiMisc must have no foreign keys and no indices. An index added in
                // createAllTables would need a matching entry here, or validation fails.
                TableInfo miscExpected = new TableInfo("BiMisc", miscColumns, new HashSet(0), new HashSet(0));
                TableInfo miscFound = TableInfo.read(supportDatabase, "BiMisc");
                // This is the only table in the default branch, so its result is the whole
                // validation result for any schemaType other than 0 or 1.
                return !miscExpected.equals(miscFound) ? new ValidationResult(false, "BiMisc(com.doodlemobile.doodle_bi.db.entity.BiMisc).\n Expected:\n" + miscExpected + "\n Found:\n" + miscFound) : new ValidationResult(true, null);
        }
    }

    /**
     * Passes the version straight to RoomOpenHelper.Delegate and sets nothing else. The other two
     * constructors chain through here before assigning schemaType and owner.
     */
    public SchemaDelegate(int version) {
        super(version);
    }
}
