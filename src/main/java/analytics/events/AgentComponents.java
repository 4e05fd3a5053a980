/*
 * Builds one shared set of agent components and hands it out through a lazily created,
 * synchronized singleton. The constructor first creates every component, passing earlier ones into
 * the constructors of those that depend on them. Only then does it call onReset on each, so no
 * component is reset before all of its collaborators exist.
 */
package analytics.events;

import com.flurry.sdk.ac;

public final class AgentComponents {
   /**
    * getInstance sets this on its first call while it is still null and returns it afterwards.
    */
   public static AgentComponents instance;
   public AppStateChangeProvider reportSender;
   public ReportScheduler reportScheduler;
   public ac reportCache;
   public AppLifecycle eventTracker;
   public SessionTracker sessionTracker;
   public TimeZoneProvider locationTracker;
   public AgentErrorProvider apiKeyStore;
   public InstantAppProvider apiKeyClient;
   public ReportQueue reportQueue;
   public NotificationProvider reportHandler;
   public NetworkProvider reportUploader;
   public SessionReporter reportConfig;
   public ConsentProvider reportSettings;
   public SessionPropertyProvider reportDispatcher;
   public OriginAttributeStore reportState;
   public CcpaProvider reportFlags;

   public AgentComponents() {
      this.eventTracker = new AppLifecycle();
      this.sessionTracker = new SessionTracker();
      this.locationTracker = new TimeZoneProvider();
      this.apiKeyStore = new AgentErrorProvider();
      // eventTracker must exist before this line, because both apiKeyClient and reportSender are
      // built around it.
      this.apiKeyClient = new InstantAppProvider(this.eventTracker);
      this.reportSender = new AppStateChangeProvider(this.eventTracker);
      // reportSender is created just above because this and the next five components each take it.
      this.reportQueue = new ReportQueue(this.reportSender);
      this.reportScheduler = new ReportScheduler(this.reportSender);
      this.reportCache = new ac(this.apiKeyClient, this.reportSender);
      this.reportHandler = new NotificationProvider(this.reportSender);
      this.reportUploader = new NetworkProvider(this.reportSender);
      this.reportConfig = new SessionReporter(this.reportSender);
      this.reportSettings = new ConsentProvider();
      // Takes reportConfig and apiKeyClient, so it has to come after both.
      this.reportDispatcher = new SessionPropertyProvider(this.reportConfig, this.apiKeyClient);
      this.reportState = new OriginAttributeStore();
      this.reportFlags = new CcpaProvider();
      // Resets start only once all sixteen components are constructed, with one call per field.
      this.reportScheduler.onReset();
      this.eventTracker.onReset();
      this.sessionTracker.onReset();
      this.locationTracker.onReset();
      this.apiKeyStore.onReset();
      this.apiKeyClient.onReset();
      this.reportSender.onReset();
      this.reportQueue.onReset();
      this.reportCache.onReset();
      this.reportHandler.onReset();
      this.reportUploader.onReset();
      this.reportConfig.onReset();
      this.reportSettings.onReset();
      this.reportDispatcher.onReset();
      this.reportState.onReset();
      this.reportFlags.onReset();
   }

   /**
    * Synchronized so concurrent first calls build a single instance; later calls return that same
    * object.
    */
   public static synchronized AgentComponents getInstance() {
      if (instance == null) {
         instance = new AgentComponents();
      }
      return instance;
   }
}
