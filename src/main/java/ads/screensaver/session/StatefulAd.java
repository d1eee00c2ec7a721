/*
 * Wraps one unified ad with its converted ScreensaverAd, a numeric state, two reporting flags and
 * a placement name. The converted ad is what the event reporter sends, and that reporter sets the
 * impression or viewable-impression flag once the matching event is reported. The placement name
 * here is separate from the unified ad's own field and stays null until setPlacementName runs.
 */
package ads.screensaver.session;

import com.amazon.kso.blackbird.service.ads.ScreensaverAd;

import f.a.e.a.b.a.screensaver.AdConverter;

// AD facade to store tracking and placement metadata.
public class StatefulAd {
	private ScreensaverUnifiedAd unifiedAd;
	private ScreensaverAd screensaverAd;
	private int state;
	private boolean impressionFired;
	private boolean viewableImpressionFired;
	private String placementName;

	public StatefulAd(ScreensaverUnifiedAd ad) {
		this.unifiedAd = ad;
		// Converted once here; neither ad has a setter, so the wrapped ad and its conversion
		// always belong together.
		this.screensaverAd = AdConverter.toScreensaverAd(ad);
		// State starts at 2 and changes only through setState; both flags start false.
		this.state = 2;
		this.impressionFired = false;
		this.viewableImpressionFired = false;
	}

	protected boolean canEqual(Object other) {
		return other instanceof StatefulAd;
	}

	public void setViewableImpressionFired(boolean viewableImpressionFired) {
		this.viewableImpressionFired = viewableImpressionFired;
	}

	public ScreensaverAd getScreensaverAd() {
		return this.screensaverAd;
	}

	public int getState() {
		return this.state;
	}

	public boolean isImpressionFired() {
		return this.impressionFired;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof StatefulAd)) {
			return false;
		}
		StatefulAd other = (StatefulAd) o;
		if (!other.canEqual(this)) {
			return false;
		}
		// State and both flags are part of equality, so the same ad before and after its
		// impression is reported compares unequal.
		if (this.getState() != other.getState()) {
			return false;
		}
		if (this.isImpressionFired() != other.isImpressionFired()) {
			return false;
		}
		if (this.isViewableImpressionFired() != other.isViewableImpressionFired()) {
			return false;
		}
		label83:
		{
			Object this$unifiedAd = this.getUnifiedAd();
			Object other$unifiedAd = other.getUnifiedAd();
			if (this$unifiedAd == null) {
				if (other$unifiedAd == null) {
					break label83;
				}
			}
			else if (this$unifiedAd.equals(other$unifiedAd)) {
				break label83;
			}

			return false;
		}

		// Compared with ScreensaverAd's own equals, after the unified ad.
		Object this$screensaverAd = this.getScreensaverAd();
		Object other$screensaverAd = other.getScreensaverAd();
		if (this$screensaverAd == null) {
			if (other$screensaverAd != null) {
				return false;
			}
		}
		else if (!this$screensaverAd.equals(other$screensaverAd)) {
			return false;
		}

		Object this$placementName = this.getPlacementName();
		Object other$placementName = other.getPlacementName();
		if (this$placementName == null) {
			if (other$placementName != null) {
				return false;
			}
		}
		else if (!this$placementName.equals(other$placementName)) {
			return false;
		}

		return true;
	}

	public boolean isViewableImpressionFired() {
		return this.viewableImpressionFired;
	}

	@Override
	public int hashCode() {
		// With state 2 and neither flag set: 2 + 59 = 61, then 61 * 59 + 97 = 3696, then 3696 * 59
		// + 97 = 218161 before the ads and placement are added.
		int result = this.getState() + 59;
		// A true flag adds 79 and a false flag adds 97, so a flag change always changes the hash.
		result = result * 59 + (this.isImpressionFired() ? 79 : 97);
		result = result * 59 + (this.isViewableImpressionFired() ? 79 : 97);
		Object $unifiedAd = this.getUnifiedAd();
		result = result * 59 + ($unifiedAd == null ? 43 : $unifiedAd.hashCode());
		Object $screensaverAd = this.getScreensaverAd();
		result = result * 59 + ($screensaverAd == null ? 43 : $screensaverAd.hashCode());
		Object $placementName = this.getPlacementName();
		result = result * 59 + ($placementName == null ? 43 : $placementName.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "StatefulAd(mAd=" + this.getUnifiedAd() + ", mScreensaverAd=" + this.getScreensaverAd() + ", mState=" + this.getState() + ", mImpressionFired=" + this.isImpressionFired() + ", mViewableImpressionFired=" + this.isViewableImpressionFired() + ", mPlacementName=" + this.getPlacementName() + ")";
	}

	public void setImpressionFired(boolean impressionFired) {
		this.impressionFired = impressionFired;
	}

	public String getPlacementName() {
		return this.placementName;
	}

	/**
	 * State, the flags and the placement name all feed hashCode, so an instance stored as a
	 * HashMap key or HashSet member must be taken out before these setters run and put back
	 * afterwards.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public ScreensaverUnifiedAd getUnifiedAd() {
		return this.unifiedAd;
	}

	public void setPlacementName(String placementName) {
		this.placementName = placementName;
	}
}
