/*
 * Exposes a validated lifecycle for an ad session: create the wrapper, start it, optionally load
 * VAST properties, then finish it. Each public method first runs SessionChecks on the wrapped
 * session and only then publishes an event through it. createSession attaches the new wrapper to
 * the session's publisher, and start must succeed before loadVastProperties or finish pass their
 * started check.
 */
package adtracking.measurement.library.vendor.sdk.obstruction;

import adtracking.measurement.library.vendor.sdk.obstruction.vast.VastProperties;

import androidx.annotation.NonNull;

/**
 * Wraps an ad session to start it, pass VAST properties to it and finish it.
 *
 */
public final class AdSessionWrapper {

    /**
     * The cast-down session, shared by every method; checks and publish calls all go through it.
     */
    private final InternalAdSession session;

    private AdSessionWrapper(InternalAdSession adSession) {
        this.session = adSession;
    }

    /**
     * Create Ad session wrapper and register it with the session.
     */
    public static AdSessionWrapper createSession(AdSession adSession) {

        // A null adSession casts without error here, so the null check on the next line is what
        // rejects it.
        InternalAdSession internalAdSession = (InternalAdSession) adSession;

        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkNotNull(adSession,
                "AdSession is null");
        // All three checks run before the wrapper is attached to the publisher, so a failed check
        // leaves the publisher untouched.
        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkNoWrapper(internalAdSession);
        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkReadyToStart(internalAdSession);

        AdSessionWrapper aw = new AdSessionWrapper(internalAdSession);
        internalAdSession.getPublisher().setSessionWrapper(aw);
        return aw;
    }

    /**
     * Starts the session if it has not started yet, then publishes the start.
     */
    public void start() {
        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkReadyToStart(session);
        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkNotFinished(session);
        // If start throws, the exception is dropped and the method falls through to the isStarted
        // test below.
        if (!session.isStarted()) {
            try {
                session.start();
            } catch (Exception e) {
                //swallowing exception
            }
        }
        // Start is published only when the session reports itself started, so a failed start
        // publishes nothing. Calling start again on a started session publishes start again.
        if (session.isStarted()) {
            session.publishStart();
        }
    }

    /**
     * @param contentProperties
     */
    public void loadVastProperties(@NonNull VastProperties contentProperties) {
        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkNotNull(contentProperties,
                "VastProperties is null");
        // Properties are rejected before start and after finish, so they can only be loaded while
        // the session is running.
        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkStarted(session);
        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkNotFinished(session);
        session.publishVastProperties(contentProperties.toJson());
    }

    public void finish() {
        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkStarted(session);
        adtracking.measurement.library.vendor.sdk.validation.SessionChecks.checkNotFinished(session);
        session.publishFinish();
    }
}
