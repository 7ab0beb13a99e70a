/*
 * A client for the sign-in service that fixes its GoogleSignInOptions at construction. It merges
 * the caller's options, or default ones, with every scope that the client settings request. The
 * overrides supply the service descriptor, start action and minimum APK version, and report that
 * the client provides sign-in. They also build the sign-in intent from the stored options and turn
 * a binder into the service interface.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;

public final class SignInServiceClient extends ServiceClient {
    public final GoogleSignInOptions signInOptions;

    public SignInServiceClient(Context context, Looper looper, ClientSettings clientSettings, GoogleSignInOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 91, clientSettings, connectionCallbacks, connectionFailedListener);
        GoogleSignInOptions resolvedOptions = options;
        // A null options argument falls back to options built from an empty builder.
        if (options == null) {
            resolvedOptions = new GoogleSignInOptions.Builder().build();
        }
        // Requested scopes are added on top of the resolved options rather than replacing them.
        // With no requested scopes, the resolved options are kept as they are.
        if (!clientSettings.getAllRequestedScopes().isEmpty()) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(resolvedOptions);
            for (Scope scope : clientSettings.getAllRequestedScopes()) {
                builder.requestScopes(scope);
            }
            resolvedOptions = builder.build();
        }
        this.signInOptions = resolvedOptions;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    public final GoogleSignInOptions getSignInOptions() {
        return this.signInOptions;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    @Override
    public final boolean providesSignIn() {
        return true;
    }

    @Override
    public final Intent getSignInIntent() {
        return SignInIntents.createSignInIntent(getContext(), this.signInOptions);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        IInterface serviceInterface;
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        // The descriptor matches getServiceDescriptor. A local object that is already a
        // SignInService is returned directly; otherwise calls go through a SignInServiceProxy that
        // wraps the binder.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        if (localInterface instanceof SignInService) {
            serviceInterface = localInterface;
        } else {
            serviceInterface = new SignInServiceProxy(binder);
        }
        return serviceInterface;
    }
}
