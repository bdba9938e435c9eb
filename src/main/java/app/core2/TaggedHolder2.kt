/*
 * Serves several unrelated roles chosen by kind. With kind 0 it wraps a Room database and a b_2
 * inserter, so it can read a version number and save a SavedEntity in a transaction. With kind 6
 * it carries parallel int and float arrays. With kinds 3, 4 and 5 it builds a view-model factory
 * from an ActivityComponent, and accept later uses it to fill a fragment's injected fields. The
 * constructor sets kind and what first and second hold, and every method casts those slots to its
 * role's types, so a method works only on an instance built by the matching constructor.
 */
package app.core2

import app.core2.EntityInserter as b_2

import pritato.AlbumPicListViewModel

import androidx.room.RoomSQLiteQuery

import app.di.ActivityComponent

import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment
import cos.mos.jigsaw.daily.DailyFragment
import cos.mos.jigsaw.db.AppDatabase_Impl
import cos.mos.jigsaw.dialogs.RecommendDialogFragment

import app.gallery.list.PictureViewModel as DailyViewModel
import app.gallery.list.PictureViewModelFactory as DailyViewModelFactory
import app.adapter2.DelegatingAdapter
import dagger.android.support.DaggerFragment_MembersInjector
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector

import javax.inject.Provider

import functional.Consumer as FragmentInjector

import java.util.ArrayList

import ui.callbacks.GalleryViewModel as RecommendViewModel
import ui.callbacks.ServiceProvider as RecommendViewModelFactory

import records.SavedEntity

/** Multi-purpose holder: [kind] selects the role, [first] and [second] hold that role's state. */
class TaggedHolder2: FragmentInjector<Any?>  {
    /**
     * Fixed at construction. accept branches on 3 and 4, and every other value falls to the dialog
     * branch, so a kind 0 or kind 6 holder passed to accept throws ClassCastException.
     */
    val kind: Int
    @JvmField var first: Any?
    @JvmField var second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The Boolean is ignored and both slots start null.
     */
    constructor(kind: Int, z: Boolean) : this(kind, null, null)

    /**
     * Keeps o in second and leaves first null.
     */
    constructor(o: Any?, kind: Int) : this(kind, null, o)

    /**
     * Kind 0 puts the database in first and a b_2 built over it with argument 9 in second;
     * queryVersion and saveEntity rely on this pairing.
     */
    constructor(db: AppDatabase_Impl) : this(0, db, null) {
        second = b_2(db, 9)
    }

    /**
     * Kind 6 from two parallel lists. The size comes from list alone, so list1 needs at least as
     * many entries, and the elements must be Int and Float or the casts throw. For example, [10,
     * 20] and [0f, 1f] give first = [10, 20] and second = [0.0, 1.0].
     */
    constructor(list: ArrayList<*>, list1: ArrayList<*>) : this(6, null, null) {
        this.first = IntArray(list.size)
        this.second = FloatArray(list.size)
        val size = list.size
        for (i in 0..<size) {
            (first as IntArray)[i] = list[i] as Int
            (second as FloatArray)[i] = list1[i] as Float
        }
    }

    /**
     * Two values placed at positions 0 and 1.
     */
    constructor(i: Int, i1: Int) : this(6, null, null) {
        first = intArrayOf(i, i1)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three values spread evenly at positions 0, 0.5 and 1.
     */
    constructor(i: Int, i1: Int, i2: Int) : this(6, null, null) {
        first = intArrayOf(i, i1, i2)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }


    /**
     * Keeps the component in second for accept to read, and puts in first the factory that accept
     * hands to the matching fragment. Kinds 4 and 5 build their factories now. Any other kind,
     * including the 3 that accept expects for the album list, gets a Provider that builds a new
     * AlbumPicListViewModel from the component's providers on each get.
     */
    constructor(c1: ActivityComponent, i: Int) : this(i, null, c1) {
        when(i) {
            4->{
                val v = c1.activityModule
                first = DailyViewModelFactory(v.appContextProvider, v.pictureRepository2Provider, v.durationFormatProvider, v.viewModelFactoryProvider, v.screenMetricsProvider, v.paintTrackerProvider, 0)
            }
            5->{
                val v = c1.activityModule
                first = RecommendViewModelFactory(v.appContextProvider, v.pictureRepository2Provider, 0)
            }
            else ->{
                val v = c1.activityModule
                first = Provider { AlbumPicListViewModel(v.appContextProvider.get(), v.pictureRepository2Provider.get(), v.albumRepositoryProvider.get(), v.paintTrackerProvider.get(), v.viewModelFactoryProvider.get()) }
            }
        }

    }

    /**
     * Returns the version for id, or null when no row matches or the column is null. The finally
     * block closes the cursor and releases the pooled query even if reading throws.
     */
    fun queryVersion(id: Long): Int? {
        val sql = "SELECT version FROM Version WHERE id = ?"
        val query = RoomSQLiteQuery.acquire(sql, 1)
        query.bindLong(1, id)
        val db = first as AppDatabase_Impl
        db.assertNotSuspendingTransaction()
        val version = db.query(query)
        var result: Int? = null
        try {
            if (version.moveToFirst() && !version.isNull(0)) result = version.getInt(0)
            return result
        } finally {
            version.close()
            query.release()
        }
    }
    /**
     * Inserts through the b_2 in second inside one transaction. If insert throws,
     * setTransactionSuccessful is skipped, endTransaction rolls back, and the exception
     * propagates.
     */
    fun saveEntity(entity: SavedEntity) {
        val manager = first as AppDatabase_Impl
        manager.assertNotSuspendingTransaction()
        manager.beginTransaction()
        try {
            (second as b_2) .insert(entity)
            manager.setTransactionSuccessful()
        } finally {
            manager.endTransaction()
        }
    }
    /**
     * obj must be the fragment type of the branch that kind selects. Each branch first sets the
     * Android injector from the app component. It then wraps first in a one-entry map keyed by the
     * view-model class inside a DelegatingAdapter, and fills the other fields with new values from
     * the module providers.
     */
    override fun accept(obj: Any?) {
        when(kind){
            3->{
                (obj as AlbumPicListFragment).also {
                    val c1 = second as ActivityComponent
                    DaggerFragment_MembersInjector.injectAndroidInjector(it, c1.appComponent.screenInjector)
                    it.pictureRepository = c1.dialogFactoryProvider.get()
                    val v = c1.activityModule
                    it.pictureAdapterSource = v.gameProgressProvider.get()
                    val y = java.util.Collections.singletonMap(AlbumPicListViewModel::class.java, first as Provider<*>)
                    it.viewModelFactory = DelegatingAdapter(y, 3)
                    it.pictureSource = v.pictureUrlResolverProvider.get()
                    it.dimens = v.screenMetricsProvider.get()
                    it.sessionSource = v.animStateProvider.get()
                    it.albumDao = v.appConfigProvider.get()
                    it.albumSource = v.soundManagerProvider.get()
                }
            }
            4->{
                (obj as DailyFragment).also {
                    val c1 = second as ActivityComponent
                    DaggerFragment_MembersInjector.injectAndroidInjector(it, c1.appComponent.screenInjector)
                    it.sessionController = c1.dialogFactoryProvider.get()
                    val v = c1.activityModule
                    it.pictureStore = v.pictureUrlResolverProvider.get()
                    it.viewModelFactory = DelegatingAdapter(java.util.Collections.singletonMap(DailyViewModel::class.java, first as DailyViewModelFactory), 3)
                    it.layoutHelper = v.appConfigProvider.get()
                    it.fileChecker = v.gameProgressProvider.get()
                    it.dailyListener = v.soundManagerProvider.get()
                    it.viewState = v.animStateProvider.get()
                    it.dimens = v.screenMetricsProvider.get()
                }
            }
            else ->{
                (obj as RecommendDialogFragment).also {
                    val c1 = second as  ActivityComponent
                    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(it, c1.appComponent.screenInjector)
                    val y = java.util.Collections.singletonMap(RecommendViewModel::class.java, first as RecommendViewModelFactory)
                    it.viewModelFactory = DelegatingAdapter(y, 3)
                    it.resourceHelper = c1.activityModule.pictureUrlResolverProvider.get()
                    it.scaleHelper = c1.activityModule.soundManagerProvider.get()
                    it.screenMetrics = c1.activityModule.screenMetricsProvider.get()
                }
            }
        }
    }
}
