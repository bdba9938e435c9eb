/*
 * Serves three unrelated roles, chosen by the constructor used, and reuses the five Object fields
 * for each. In type 1 it sorts a component's declared dependencies into sets and lets each getter
 * pass a request on to the wrapped container only when the request was declared. In type 2 it
 * turns an event into an encoded request and hands it to the backend scheduler's executor. In type
 * 5 it holds a font file suffix, two empty maps and the asset manager of the drawable's view.
 */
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

/**
 * The roles of FontRequest that only libraries ran, as they stood in it: Firebase's restricted
 * component container (type 1), Firebase transport's event dispatch (type 2) and Lottie's font
 * asset manager (type 5). Firebase's component and transport runtimes are not in this build and
 * Lottie runs its own code; nothing calls these, so this file stays out of the build.
 */
public final class FontRequestLibraryRoles implements DependencyContainer {
    /**
     * Set once by each constructor to 1, 2 or 5; what first to fifth hold depends on it, so casts
     * in a method only hold for the type that method belongs to.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public Object fourth;
    public Object fifth;

    /**
     * Type 1: first holds the direct types, second the provider types, third the deferred types,
     * fourth the set types and fifth the container that answers requests once they pass the
     * checks.
     */
    public FontRequestLibraryRoles(ComponentDefinition component, DependencyContainer dependencyComponent) {
        this.type = 1;
        HashSet directTypes = new HashSet();
        HashSet providerTypes = new HashSet();
        HashSet deferredTypes = new HashSet();
        HashSet setTypes = new HashSet();
        HashSet setProviderTypes = new HashSet();
        Set dependencies = component.dependencies;
        Set registrations = component.registrations;
        // Each edge is sorted by mode, then kind: mode 0 with kind 2 goes to the set types, mode 0
        // otherwise to the direct types, mode 2 to the deferred types whatever its kind, and any
        // other mode to the set-provider or provider types by the same kind test. For example,
        // mode 1 with kind 2 lands in the set-provider types.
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
        // Any registration makes ComponentRegistrar a direct type, so
        // get(ComponentRegistrar.class) passes the check below.
        if (!registrations.isEmpty()) {
            directTypes.add(Dependency.of(ComponentRegistrar.class));
        }
        this.first = Collections.unmodifiableSet(directTypes);
        this.second = Collections.unmodifiableSet(providerTypes);
        this.third = Collections.unmodifiableSet(deferredTypes);
        this.fourth = Collections.unmodifiableSet(setTypes);
        Collections.unmodifiableSet(setProviderTypes);
        this.fifth = dependencyComponent;
    }

    /**
     * Throws AnalyticsTracker with code 3 when the class is not among the direct types; otherwise
     * the value comes from the wrapped container, except for ComponentRegistrar, which takes the
     * branch at the end.
     */
    @Override
    public Object get(Class componentInterface) {
        if (!((Set) this.first).contains(Dependency.of(componentInterface))) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency " + componentInterface + ".", 3);
        }
        Object obj = ((DependencyContainer) this.fifth).get(componentInterface);
        if (!componentInterface.equals(ComponentRegistrar.class)) {
            return obj;
        }
        ComponentRegistrar registrar = (ComponentRegistrar) obj;
        return new DependencyStatement();
    }

    /**
     * Checked against the same direct types as get, but by Dependency rather than by class.
     */
    @Override
    public Object getRaw(Dependency dependency) {
        if (!((Set) this.first).contains(dependency)) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency " + dependency + ".", 3);
        }
        return ((DependencyContainer) this.fifth).getRaw(dependency);
    }

    /**
     * Checks the set types in fourth, not the direct types, so a dependency declared only as
     * direct fails here.
     */
    @Override
    public Set getSet(Dependency dependency) {
        if (!((Set) this.fourth).contains(dependency)) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency Set<" + dependency + ">.", 3);
        }
        return ((DependencyContainer) this.fifth).getSet(dependency);
    }

    @Override
    public inject.Provider getProviderFor(Class componentInterface) {
        return getProvider(Dependency.of(componentInterface));
    }

    /**
     * Only provider types pass; getProviderFor reaches this check through Dependency.of.
     */
    @Override
    public inject.Provider getProvider(Dependency dependency) {
        if (!((Set) this.second).contains(dependency)) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency Provider<" + dependency + ">.", 3);
        }
        return ((DependencyContainer) this.fifth).getProvider(dependency);
    }

    /**
     * Only dependencies declared with mode 2 pass this check.
     */
    @Override
    public Deferred getDeferredValue(Dependency dependency) {
        if (!((Set) this.third).contains(dependency)) {
            throw new AnalyticsTracker("Attempting to request an undeclared dependency Deferred<" + dependency + ">.", 3);
        }
        return ((DependencyContainer) this.fifth).getDeferredValue(dependency);
    }

    public Set getSetFor(Class componentInterface) {
        return getSet(Dependency.of(componentInterface));
    }

    /**
     * Type 2: first holds the name, second the registry, third the encoding, fourth the
     * transformer and fifth the backend, whose scheduler and two clocks dispatchRequest reads.
     */
    public FontRequestLibraryRoles(BackendRegistry registry, String name, Encoding encoding, Transformer transformer, TransportBackend backend) {
        this.type = 2;
        this.second = registry;
        this.first = name;
        this.third = encoding;
        this.fourth = transformer;
        this.fifth = backend;
    }

    /**
     * Throws NullPointerException before doing any work when no transformer was given. Otherwise
     * it stamps the request with the time of both backend clocks, encodes the transformed payload
     * and queues a TaskRunnable of kind 22 on the scheduler's executor.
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
        // The registry is narrowed to the event's key before it goes to the task.
        BackendRegistry backendRegistry = registry.withKey(event.key);
        AnimationData animationDataBuilder = new AnimationData(1);
        animationDataBuilder.metadata = new HashMap();
        animationDataBuilder.firstTime = backend.firstClock.time();
        animationDataBuilder.secondTime = backend.secondClock.time();
        animationDataBuilder.name = name;
        animationDataBuilder.payload = new EncodedPayload(encoding, (byte[]) transformer.apply(event.payload));
        animationDataBuilder.extra = null;
        EventRequest eventRequest = animationDataBuilder.build();
        // The scheduler must be a SchedulerDependencies, or this cast throws ClassCastException.
        SchedulerDependencies dependencies = (SchedulerDependencies) scheduler;
        dependencies.executor.execute(new ads.dispatch.TaskRunnable(dependencies, backendRegistry, jobInfo, eventRequest, 22));
    }

    /**
     * Type 5: the suffix ".ttf" in first and two empty maps in third and fourth. Fifth holds the
     * asset manager of the callback's view; it is null, with a warning logged, when the callback
     * is not a View.
     */
    public FontRequestLibraryRoles(Drawable.Callback callback) {
        this.type = 5;
        this.second = new ComponentDispatcher(14, false);
        this.third = new HashMap();
        this.fourth = new HashMap();
        this.first = ".ttf";
        if (!(callback instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
            this.fifth = null;
        } else {
            this.fifth = ((View) callback).getContext().getAssets();
        }
    }

    /**
     * Class form of getDeferredValue, with the same mode 2 check.
     */
    public Deferred getDeferred(Class componentInterface) {
        return getDeferredValue(Dependency.of(componentInterface));
    }
}
