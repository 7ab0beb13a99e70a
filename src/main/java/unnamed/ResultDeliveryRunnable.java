package unnamed;

import com.google.android.gms.signin.internal.zaj;

/**
 * A Runnable instance that can be executed to deliver results.
 */
public final class ResultDeliveryRunnable implements Runnable {

    public final SignInClient client;
    public final zaj response;

    /**
     * Holds the client and response so the handling can run later on whichever thread executes
     * this.
     */
    public ResultDeliveryRunnable(SignInClient signInClient, zaj response) {
        this.client = signInClient;
        this.response = response;
    }

    @Override
    public final void run() {
        SignInClient.handleResponse(this.client, this.response);
    }
}
