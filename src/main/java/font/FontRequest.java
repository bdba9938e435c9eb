package font;

import builders.AnimationData;

import errors.AnalyticsTracker;

import components.ComponentDefinition;
import components.Dependency;
import components.DependencyContainer;
import components.DependencyEdge;
import components.DependencyStatement;
import components.Deferred;

import board.BoardController;
import app.input.Piece;
import app.helpers.ModeComparator;
import app.bi.dao.ComponentDispatcher;
import events.Encoding;
import events.Event;
import events.Transformer;
import events.TransportJob;
import filters.BodyFilter;
import functions.CellTest;
import iteration.BodyIterator;
import logging.Logger;
import registrar.ComponentRegistrar;
import scheduling.Scheduler;
import app.scheduling.SchedulerDependencies;
import transport.BackendRegistry;
import transport.EncodedPayload;
import transport.EventRequest;
import transport.TransportBackend;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/* The meaning of the fields depends on the constructor used, recorded in type. */
public final class FontRequest implements DependencyContainer {
    /**
     * The value of type records which constructor ran and so how the five fields are typed: 0 font
     * query, 1 declared-dependency view, 2 event dispatch, 3 board step, 4 selection list, 5 asset
     * fonts. Calling a method meant for another type fails with a ClassCastException.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public Object fourth;
    public Object fifth;

    public FontRequest(ComponentDefinition component, DependencyContainer dependencyComponent) {
        this.type = 1;
        HashSet directTypes = new HashSet();
        HashSet providerTypes = new HashSet();
        HashSet deferredTypes = new HashSet();
        HashSet setTypes = new HashSet();
        HashSet setProviderTypes = new HashSet();
        Set dependencies = component.dependencies;
        Set registrations = component.registrations;
        // Mode 0 is a direct request, mode 2 a deferred one, and any other mode a provider. For
        // direct and provider edges, kind 2 marks a set request.
        for (DependencyEdge dependencyEdge : (Set<DependencyEdge>) dependencies) {
            int mode = dependencyEdge.mode;
            int kind = dependencyEdge.kind;
            boolean direct = mode == 0;
            Dependency dependency = dependencyEdge.target;
            if (direct) {
                if (kind == 2) {
                    setTypes.add(dependency);
                } else {
                    directTypes.add(dependency);
                }
            } else if (mode == 2) {
                deferredTypes.add(dependency);
            } else if (kind == 2) {
                setProviderTypes.add(dependency);
            } else {
                providerTypes.add(dependency);
            }
        }
        // A component with registrations may always fetch ComponentRegistrar, even if it never
        // declared it.
        if (!registrations.isEmpty()) {
            directTypes.add(Dependency.of(ComponentRegistrar.class));
        }
        // The builder sets are not kept anywhere else, so the declared lists cannot change after
        // construction.
        this.first = Collections.unmodifiableSet(directTypes);
        this.second = Collections.unmodifiableSet(providerTypes);
        this.third = Collections.unmodifiableSet(deferredTypes);
        this.fourth = Collections.unmodifiableSet(setTypes);
        Collections.unmodifiableSet(setProviderTypes);
        this.fifth = dependencyComponent;
    }

    public FontRequest(String authority, String packageName, String query, List certificates) {
        this.type = 0;
        this.first = authority;
        this.second = packageName;
        this.third = query;
        // A null certificate list throws here, before fourth is assigned.
        this.fifth = Objects.requireNonNull(certificates);
        // The three parts are joined with hyphens, for example "a", "b" and "c" give "a-b-c".
        this.fourth = authority + "-" + packageName + "-" + query;
    }

    @Override
    public Object get(Class componentInterface) {
        // Only direct declarations are accepted. Any other type throws with code 3 and never
        // reaches the wrapped container.
        if (!((Set) this.first).contains(Dependency.of(componentInterface))) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency " + componentInterface + ".", 3);
        }
        Object obj = ((DependencyContainer) this.fifth).get(componentInterface);
        // Every type except ComponentRegistrar is passed straight through.
        if (!componentInterface.equals(ComponentRegistrar.class)) {
            return obj;
        }
        ComponentRegistrar registrar = (ComponentRegistrar) obj;
        return new DependencyStatement();
    }

    @Override
    public Object getRaw(Dependency dependency) {
        if (!((Set) this.first).contains(dependency)) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency " + dependency + ".", 3);
        }
        return ((DependencyContainer) this.fifth).getRaw(dependency);
    }

    @Override
    public Set getSet(Dependency dependency) {
        // Set requests are checked against the set declarations in fourth, not against the direct
        // ones.
        if (!((Set) this.fourth).contains(dependency)) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency Set<" + dependency + ">.", 3);
        }
        return ((DependencyContainer) this.fifth).getSet(dependency);
    }

    @Override
    public inject.Provider getProviderFor(Class componentInterface) {
        return getProvider(Dependency.of(componentInterface));
    }

    @Override
    public inject.Provider getProvider(Dependency dependency) {
        // Provider requests are checked against second only. A type declared only as direct is
        // rejected here.
        if (!((Set) this.second).contains(dependency)) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency Provider<" + dependency + ">.", 3);
        }
        return ((DependencyContainer) this.fifth).getProvider(dependency);
    }

    @Override
    public Deferred getDeferredValue(Dependency dependency) {
        // Deferred requests are checked against third only.
        if (!((Set) this.third).contains(dependency)) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency Deferred<" + dependency + ">.", 3);
        }
        return ((DependencyContainer) this.fifth).getDeferredValue(dependency);
    }

    public Set getSetFor(Class componentInterface) {
        return getSet(Dependency.of(componentInterface));
    }

    /* Claims the best neighbour of the marked pieces; without one, joins the first two unmarked pieces on a target cell. */
    public boolean advance() {
        // The field first is reused as scratch space and cleared on each call, so neighbours from
        // an earlier step do not carry over.
        HashSet hashSet = (HashSet) this.first;
        hashSet.clear();
        BodyIterator iterator = ((BoardController) this.fourth).pieceIterator();
        while (iterator.hasNext()) {
            Piece piece = (Piece) iterator.next();
            if (piece.marked) {
                addNeighbors(piece, hashSet);
            }
        }
        // The set is empty when no piece is marked or no marked piece has a neighbour.
        if (hashSet.isEmpty()) {
            BodyIterator candidates = ((BoardController) this.fourth).pieceIterator();
            Piece partner = null;
            Piece candidate = null;
            // The loop stops at the second match, so only the first two unmarked target pieces in
            // iteration order are considered.
            while (candidates.hasNext()) {
                Piece next = (Piece) candidates.next();
                if (!next.marked && touchesTarget(next)) {
                    if (candidate != null) {
                        partner = next;
                        break;
                    }
                    candidate = next;
                }
            }
            // With fewer than two such pieces nothing changes and false is returned.
            if (candidate == null || partner == null) {
                return false;
            }
            ((BoardController) this.fourth).joinPieces(candidate, partner);
            return true;
        }
        // The set is non-empty here, so max cannot throw for lack of elements.
        Piece piece = (Piece) Collections.max(hashSet, (ModeComparator) this.second);
        // Neighbours of marked pieces can be marked themselves. If the best one is, nothing is
        // claimed and the next best is not tried.
        if (piece.marked) {
            return false;
        }
        ((BoardController) this.fourth).claimPiece(piece);
        return true;
    }

    /**
     * Adds the four-way neighbours of every cell, skipping empty positions and the piece itself.
     * The set drops repeats when several cells touch the same piece.
     */
    public void addNeighbors(Piece piece, HashSet hashSet) {
        int size = piece.cells.size();
        for (int i = 0; i < size; i++) {
            Point point = piece.cellAt(i);
            BoardController boardController = (BoardController) this.fourth;
            int x = point.x;
            int y = point.y;
            Piece left = boardController.pieceAt(x - 1, y);
            Piece right = ((BoardController) this.fourth).pieceAt(point.x + 1, y);
            Piece down = ((BoardController) this.fourth).pieceAt(x, y + 1);
            Piece up = ((BoardController) this.fourth).pieceAt(x, y - 1);
            if (left != null && left != piece) {
                hashSet.add(left);
            }
            if (right != null && right != piece) {
                hashSet.add(right);
            }
            if (down != null && down != piece) {
                hashSet.add(down);
            }
            if (up != null && up != piece) {
                hashSet.add(up);
            }
        }
    }

    /**
     * Clears both the selected keys and every item flag, then reports a count of 0 and an event
     * with index -1.
     */
    public void reset() {
        HashSet hashSet = (HashSet) this.third;
        hashSet.clear();
        ((MutableLiveData) this.second).setValue(hashSet.size());
        ArrayList arrayList = (ArrayList) this.fifth;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object next = arrayList.get(i);
            i++;
            ((album.AlbumItem) next).selected = false;
        }
        ((MutableLiveData) this.first).j(new album.AlbumEvent((ArrayList) this.fifth, -1));
    }

    /**
     * Rebuilds the items from the list. A previous selection survives only if its key is produced
     * again, and values with equal keys are all selected.
     */
    public void setOptions(List list) {
        HashSet hashSet = (HashSet) this.third;
        this.fifth = new ArrayList(list.size());
        HashSet kept = new HashSet();
        for (Object item : list) {
            album.AlbumItem albumItem = new album.AlbumItem();
            albumItem.value = item;
            Object key = ((CellTest) this.fourth).apply(albumItem.value);
            if (hashSet.contains(key)) {
                kept.add(key);
                albumItem.selected = true;
            } else {
                albumItem.selected = false;
            }
            ((ArrayList) this.fifth).add(albumItem);
        }
        // Replacing the set with the kept keys drops selections whose key no longer appears.
        hashSet.clear();
        hashSet.addAll(kept);
        ((MutableLiveData) this.second).setValue(hashSet.size());
        ((MutableLiveData) this.first).j(new album.AlbumEvent((ArrayList) this.fifth, -1));
    }

    /**
     * The index must be within the current items. The key set and count are updated before the
     * item flag is flipped.
     */
    public void toggleItem(int i) {
        MutableLiveData countData = (MutableLiveData) this.second;
        HashSet hashSet = (HashSet) this.third;
        album.AlbumItem albumItem = (album.AlbumItem) ((ArrayList) this.fifth).get(i);
        Object key = ((CellTest) this.fourth).apply(albumItem.value);
        if (albumItem.selected) {
            hashSet.remove(key);
            countData.setValue(hashSet.size());
        } else {
            hashSet.add(key);
            countData.setValue(hashSet.size());
        }
        albumItem.selected = !albumItem.selected;
        ((MutableLiveData) this.first).j(new album.AlbumEvent((ArrayList) this.fifth, i));
    }

    /**
     * The field fifth stays null until setOptions runs, and reset and toggleItem read it.
     */
    public FontRequest(CellTest cellTest) {
        this.type = 4;
        this.fourth = cellTest;
        this.first = new MutableLiveData();
        this.third = new HashSet();
        this.second = new MutableLiveData();
    }

    /**
     * The board in fourth is not set here and must be assigned before advance, addNeighbors or
     * touchesTarget are called.
     */
    public FontRequest() {
        this.type = 3;
        this.first = new HashSet();
        this.second = new ModeComparator(4);
        this.third = new BodyFilter(this);
    }

    public boolean touchesTarget(Piece piece) {
        int size = piece.cells.size();
        for (int i = 0; i < size; i++) {
            Point point = piece.cellAt(i);
            if (((BoardController) this.fourth).isTargetCell(point.x, point.y)) {
                return true;
            }
        }
        return false;
    }

    public FontRequest(BackendRegistry registry, String name, Encoding encoding, Transformer transformer, TransportBackend backend) {
        this.type = 2;
        this.second = registry;
        this.first = name;
        this.third = encoding;
        this.fourth = transformer;
        this.fifth = backend;
    }

    /**
     * The transformer is checked at call time because the constructor accepts null.
     */
    public void dispatchRequest(Event event, TransportJob jobInfo) {
        TransportBackend backend = (TransportBackend) this.fifth;
        BackendRegistry registry = (BackendRegistry) this.second;
        String name = (String) this.first;
        Transformer transformer = (Transformer) this.fourth;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        Encoding encoding = (Encoding) this.third;
        Scheduler scheduler = backend.scheduler;
        // The registry is narrowed to this event's key before the request is built.
        BackendRegistry backendRegistry = registry.withKey(event.key);
        AnimationData animationDataBuilder = new AnimationData(1);
        animationDataBuilder.metadata = new HashMap();
        animationDataBuilder.firstTime = backend.firstClock.time();
        animationDataBuilder.secondTime = backend.secondClock.time();
        animationDataBuilder.name = name;
        // The payload is the transformer's output, which must be a byte array, paired with the
        // configured encoding.
        animationDataBuilder.payload = new EncodedPayload(encoding, (byte[]) transformer.apply(event.payload));
        animationDataBuilder.extra = null;
        EventRequest eventRequest = animationDataBuilder.build();
        SchedulerDependencies dependencies = (SchedulerDependencies) scheduler;
        // Sending runs on the scheduler's executor, so this method returns before the request is
        // handled.
        dependencies.executor.execute(new ads.dispatch.TaskRunnable(dependencies, backendRegistry, jobInfo, eventRequest, 22));
    }

    public FontRequest(Drawable.Callback callback) {
        this.type = 5;
        this.second = new ComponentDispatcher(14, false);
        this.third = new HashMap();
        this.fourth = new HashMap();
        this.first = ".ttf";
        // A callback that is not a View leaves fifth null, so no asset manager is available.
        if (!(callback instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
            this.fifth = null;
        } else {
            this.fifth = ((View) callback).getContext().getAssets();
        }
    }

    /**
     * A negative result means the first piece has fewer cells, for example 3 and 5 give -2. Cell
     * counts are non-negative, so the difference cannot overflow.
     */
    public static int compareBySize(Piece piece, Piece piece2) {
        return piece.cells.size() - piece2.cells.size();
    }

    /**
     * Locked pieces sort after unlocked ones, and two pieces in the same state compare equal.
     */
    public static int compareByState(Piece piece, Piece piece2) {
        if (piece.isLocked()) {
            return piece2.isLocked() ? 0 : 1;
        }
        if (piece2.isLocked()) {
            return -1;
        }
        return 0;
    }

    public Deferred getDeferred(Class componentInterface) {
        return getDeferredValue(Dependency.of(componentInterface));
    }

    @Override
    public String toString() {
        // Only type 0 has a custom description. Every other type uses the default.
        switch (this.type) {
            case 0: {
                List certificates = (List) this.fifth;
                StringBuilder builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + (String) this.first + ", mProviderPackage: "
                        + (String) this.second + ", mQuery: " + (String) this.third + ", mCertificates:");
                for (int i = 0; i < certificates.size(); i++) {
                    builder.append(" [");
                    List set = (List) certificates.get(i);
                    for (int j = 0; j < set.size(); j++) {
                        builder.append(" \"");
                        // Flag 0 is Base64.DEFAULT, which adds line breaks to the encoded text.
                        builder.append(Base64.encodeToString((byte[]) set.get(j), 0));
                        builder.append("\"");
                    }
                    builder.append(" ]");
                }
                return builder.append("}mCertificatesArray: 0").toString();
            }
            default:
                return super.toString();
        }
    }
}
