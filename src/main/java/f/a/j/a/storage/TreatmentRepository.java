package f.a.j.a.storage;

import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import f.a.j.a.model.TreatmentException;

import java.util.Map;

/**
 * This interface is used to keep a collection of Treatment objects and to provide them when
 * necessary.
 */
public interface TreatmentRepository {

    /**
     * Failure is reported through the checked TreatmentException, as with refresh().
     */
    void commit() throws TreatmentException;

    /**
     * Declares IllegalStateException, which is unchecked, so callers are not forced to handle it.
     */
    Treatment getTreatment(String raltetra) throws IllegalStateException;

    void setTreatments(Map<String, Treatment> treatments, ClientId clientId);

    TreatmentRepository copy();

    void removeTreatment(String raltetra);

    void setSessionInfo(MarketplaceSession sessionInfo);

    MarketplaceSession getSessionInfo();

    boolean isReady();

    void clear();

    boolean hasTreatment(String raltetraName);

    void refresh() throws TreatmentException;
}
