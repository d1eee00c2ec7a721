/*
 * Treatment view over a flatbuffers TreatmentEntry that reads each property from the model on
 * every call instead of storing it.
 */
package f.a.j.a.model;

import f.a.j.a.r.flatbuffers.TreatmentEntry;

public class ModelBackedTreatment extends Treatment {

    private final TreatmentEntry model;

    public ModelBackedTreatment(TreatmentEntry model) {
        super(model.raltetra());
        this.model = model;
    }

    @Override
    public boolean isActive() {
        return model.canTrigger();

    }

    @Override
    public Long getDateModified() {
        return model.keepInCacheDate() * 1000L;
    }

    @Override
    public long getKeepInCache() {
        // Returned as the model holds it, with no scaling.
        return model.keepInCacheDate() ;

    }

    @Override
    public Long getSuggestedExpiration() {
        // Multiplied by 1000, so a model value of 120 is returned as 120000, the millisecond form
        // the expiry policies compare with the clock.
        return model.suggestedExpiration() * 1000L;
    }

    @Override
    public String getTreatment() {
        return model.treatment();
    }

    @Override
    public String getVersion() {
        return model.version();
    }

    @Override
    public boolean isLocked() {
        return model.isLocked();
    }
}
