/* Stand-in for MADP: shows why permissions are needed before they are asked again. */
package tech.madp.core.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
