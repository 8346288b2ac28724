// Stand-in for PermissionsDispatcher's permissions.dispatcher.PermissionRequest (library not served here):
// the request handed to a rationale method, which either goes on with the system request or drops it.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
