// Stand-in for pl.tajchert.nammu.PermissionRequest (served by no registry): one pending request,
// matched to its result by its random request code.
package pl.tajchert.nammu;

import java.util.Random;

public class PermissionRequest {
    public static Random random;
    public int requestCode;
}
