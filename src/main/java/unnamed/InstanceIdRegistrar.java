package unnamed;

import com.google.firebase.FirebaseApp;

public final class InstanceIdRegistrar implements ComponentFactory {
  /**
   * The class holds no instance state, so one shared instance can serve every lookup.
   */
  public static final ComponentFactory COMPONENT = new InstanceIdRegistrar();

  @Override
  public final Object create(ComponentContainer container) {
    // All four dependencies are resolved from the container on every create call.
    return new FirebaseInstanceId(
        container.a(FirebaseApp.class),
        container.a(qn0.class),
        container.a(ar0.class),
        container.a(tn0.class));
  }
}
