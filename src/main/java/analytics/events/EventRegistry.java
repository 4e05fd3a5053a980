/*
 * Lazily created singleton that builds one of each of the package's fifteen observers, senders and
 * uploaders on first use. Code that goes through getInstance() and the public fields shares that
 * one set.
 */
package analytics.events;

public final class EventRegistry {

    public static EventRegistry instance;

    /**
     * Field names don't match the types they hold (activityObserver holds a
     * DimensionChangeObserver, configObserver an ErrorObserver), so go by the declared type.
     */
    public DimensionChangeObserver activityObserver;

    public ReportingFrameObserver sessionObserver;

    public ErrorObserver configObserver;

    public DeviceObserver deviceObserver;

    public LocationObserver locationObserver;

    public ReferrerObserver referrerObserver;

    public FrameObserver frameObserver;

    public NetworkObserver networkObserver;

    public NotificationObserver reportScheduler;

    public ReportSender reportSender;

    public TimeZoneObserver propertyObserver;

    public ConsentFrameHandler reportedIdObserver;

    public OrientationObserver orientationObserver;

    public LaunchObserver launchObserver;

    public Uploader uploader;


    /**
     * Synchronized so two threads making the first call can't both see null and each build a
     * separate registry.
     */
    public static synchronized EventRegistry getInstance() {
        if (instance == null) {
            instance = new EventRegistry();
        }
        return instance;
    }


    /**
     * The constructor is public, so calling it directly builds a second, independent set of
     * objects that getInstance() never returns.
     */
    public EventRegistry() {
        activityObserver = new DimensionChangeObserver();
        sessionObserver = new ReportingFrameObserver();
        configObserver = new ErrorObserver();
        deviceObserver = new DeviceObserver();
        locationObserver = new LocationObserver();
        referrerObserver = new ReferrerObserver();
        frameObserver = new FrameObserver();
        networkObserver = new NetworkObserver();
        reportScheduler = new NotificationObserver();
        reportSender = new ReportSender();
        propertyObserver = new TimeZoneObserver();
        reportedIdObserver = new ConsentFrameHandler();
        orientationObserver = new OrientationObserver();
        launchObserver = new LaunchObserver();
        uploader = new Uploader();
    }

}
