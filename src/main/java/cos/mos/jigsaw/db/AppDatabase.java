/*
 * Declares the Room database for the jigsaw data as an abstract RoomDatabase with eleven
 * accessors, each returning one data-access object. AppDatabase_Impl supplies the schema setup and
 * builds each of these objects lazily. Callers get data access only through these accessors.
 */
package cos.mos.jigsaw.db;

import androidx.room.RoomDatabase;

import app.core2.AlbumDao;
import app.core2.AlbumTagController;
import app.core2.DependencyHolder;
import app.core2.MultiHelper;
import app.core2.MultiTaskHandler;
import app.core2.PieceDao;
import app.core2.PlatformBridge;
import app.core2.SessionDao;
import app.core2.TaggedHolder;
import app.core2.TaggedHolder2;
import app.core2.TaskQueue;

public abstract class AppDatabase extends RoomDatabase {

    public abstract TaggedHolder albumDao();

    public abstract AlbumDao pictureDao();

    public abstract MultiHelper sessionDao();

    public abstract SessionDao pictureSubscriptionDao();

    public abstract PieceDao orderInfoDao();

    public abstract DependencyHolder tagDao();

    public abstract PlatformBridge purchaseInfoDao();

    public abstract AlbumTagController versionDao();

    public abstract TaggedHolder2 albumTimestampDao();

    public abstract MultiTaskHandler sessionPartDao();

    public abstract TaskQueue sessionPieceDao();
}
