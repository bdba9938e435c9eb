package app.ignite;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import e2.b_2;

import f2.e_2;

/**
 * Holds references to Digital Turbine Ignite SDK components.
 */
public final class IgniteHolder {
    /**
     * All three fields start null and nothing here assigns them, so readers must handle null.
     */
    public IIgniteServiceAPI igniteService;

    public b_2 syncClient;

    public e_2 dataStore;
}
