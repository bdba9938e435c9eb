// Stand-in for pl.tajchert.nammu.Nammu (runtime-permission helper, served by no registry): the
// application context and the pending permission requests, whose state the game reads and writes.
package pl.tajchert.nammu;

import android.content.Context;

import java.util.ArrayList;

public class Nammu {
    public static Context context;
    public static ArrayList<PermissionRequest> permissionRequests = new ArrayList<>();
}
