/*
 * A component factory that builds a FirebaseInstanceId from four dependencies taken from the
 * ComponentContainer.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class InstanceIdRegistrar implements ComponentFactory {
  /**
   * One shared factory instance; it has no fields, so sharing it carries no state.
   */
  public static final ComponentFactory COMPONENT = new InstanceIdRegistrar();

  @Override
  public final Object create(ComponentContainer container) {
    // Each create call constructs a new FirebaseInstanceId, with the container lookups made in the
    // constructor's argument order.
    return new FirebaseInstanceId(
        container.get(FirebaseApp.class),
        container.get(UserAgentPublisher.class),
        container.get(HeartBeatInfo.class),
        container.get(FirebaseInstallationsApi.class));
  }
}
