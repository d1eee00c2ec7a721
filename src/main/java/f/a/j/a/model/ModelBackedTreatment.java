package f.a.j.a.model;

import f.a.j.a.r.flatbuffers.TreatmentEntry;

public class ModelBackedTreatment extends Treatment {

    private final TreatmentEntry model;

    public ModelBackedTreatment(TreatmentEntry model) {
        // A null model throws NullPointerException before the superclass check runs.
        super(model.getRaltetra());
        this.model = model;
    }

    @Override
    public boolean isActive() {
        return model.getCanTrigger();

    }

    @Override
    public Long getDateModified() {
        return model.getKeepInCacheDate() * 1000L;
    }

    @Override
    public long getKeepInCache() {
        // Returned as stored, unlike the two Long getters, which are scaled by 1000.
        return model.getKeepInCacheDate() ;

    }

    @Override
    public Long getSuggestedExpiration() {
        // Scaled from seconds to epoch millis to match System.currentTimeMillis, e.g. 1,700 s
        // gives 1,700,000 ms.
        return model.getSuggestedExpiration() * 1000L;
    }

    @Override
    public String getTreatment() {
        return model.getTreatment();
    }

    @Override
    public String getVersion() {
        return model.getVersion();
    }

    @Override
    public boolean isLocked() {
        return model.isLocked();
    }
}
