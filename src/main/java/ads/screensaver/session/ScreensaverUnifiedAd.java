/*
 * Holds one screensaver ad's display text, image and click links, tracking links, identifiers and
 * lifetime in immutable fields, and compares by value. equals and hashCode both cover all eighteen
 * fields and treat two nulls as equal, so two instances built from the same arguments compare
 * equal and hash alike. canEqual lets a subclass refuse equality from both sides. toString prints
 * every field in constructor order.
 */
package ads.screensaver.session;

/**
 * Screensaver ad content together with its reporting metadata.
 */
public class ScreensaverUnifiedAd {
	private final String accessibilityText;
	private final String imageUrl;
	private final String clickIntentUrl;
	private final String contentProviderStyledText;
	private final String contentProviderImageUrl;
	private final String contentTitleStyledText;
	private final String contentTitleImageUrl;
	private final String callToAction;
	private final String alexaHintPhrase;
	private final String trailerUrl;
	private final String reportingMetadata;
	private final String placementName;
	/**
	 * Lifetime in minutes and the only primitive field, so it can't be null and equals compares it
	 * with != before any string.
	 */
	private final long ttlMinutes;
	private final String adId;
	private final String creativeId;
	private final String clickTrackingUrl;
	private final String impressionUrl;

	public String getItemType() {
		return itemType;
	}

	/**
	 * Declared after its getter but set by the constructor like every other field, and read by
	 * equals, hashCode and toString.
	 */
	private final String itemType;

	/**
	 * @param accessibilityText Accessibility text
	 * @param imageUrl Asset URL
	 * @param clickIntentUrl Click intent URL
	 * @param contentProviderStyledText Content provider styled text
	 * @param contentProviderImageUrl Content provider image URL
	 * @param contentTitleStyledText Content title styled text
	 * @param contentTitleImageUrl Content title image URL
	 * @param callToAction Call to action
	 * @param alexaHintPhrase Alexa hint phrase
	 * @param trailerUrl Trailer URL
	 * @param reportingMetadata Reporting metadata
	 * @param placementName Placement name
	 * @param ttlMinutes Time to live, in minutes
	 * @param adId Ad id
	 * @param creativeId Creative id
	 * @param clickTrackingUrl Click tracking URL
	 * @param impressionUrl Impression URL
	 * @param itemType Item type
	 */
	public ScreensaverUnifiedAd(String accessibilityText, String imageUrl, String clickIntentUrl,
			String contentProviderStyledText, String contentProviderImageUrl, String contentTitleStyledText,
			String contentTitleImageUrl, String callToAction, String alexaHintPhrase, String trailerUrl,
			String reportingMetadata, String placementName, long ttlMinutes, String adId, String creativeId,
			String clickTrackingUrl, String impressionUrl, String itemType) {
		// No argument is checked, so any string field may be null; equals, hashCode and toString
		// all handle null fields.
		this.accessibilityText = accessibilityText;
		this.imageUrl = imageUrl;
		this.clickIntentUrl = clickIntentUrl;
		this.contentProviderStyledText = contentProviderStyledText;
		this.contentProviderImageUrl = contentProviderImageUrl;
		this.contentTitleStyledText = contentTitleStyledText;
		this.contentTitleImageUrl = contentTitleImageUrl;
		this.callToAction = callToAction;
		this.alexaHintPhrase = alexaHintPhrase;
		this.trailerUrl = trailerUrl;
		this.reportingMetadata = reportingMetadata;
		this.placementName = placementName;
		this.ttlMinutes = ttlMinutes;
		this.adId = adId;
		this.creativeId = creativeId;
		this.clickTrackingUrl = clickTrackingUrl;
		this.impressionUrl = impressionUrl;
		this.itemType = itemType;
	}

	/**
	 * equals calls this on the other object, so a subclass that overrides it to require its own
	 * type makes equality fail whichever side calls equals.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof ScreensaverUnifiedAd;
	}

	public String getAdId() {
		return this.adId;
	}

	public String getAlexaHintPhrase() {
		return this.alexaHintPhrase;
	}

	public String getCallToAction() {
		return this.callToAction;
	}

	public String getClickIntentUrl() {
		return this.clickIntentUrl;
	}

	public String getClickTrackingUrl() {
		return this.clickTrackingUrl;
	}

	public String getContentProviderImageUrl() {
		return this.contentProviderImageUrl;
	}

	public String getContentProviderStyledText() {
		return this.contentProviderStyledText;
	}

	public String getContentTitleImageUrl() {
		return this.contentTitleImageUrl;
	}

	public String getContentTitleStyledText() {
		return this.contentTitleStyledText;
	}

	public String getCreativeId() {
		return this.creativeId;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public String getImpressionUrl() {
		return this.impressionUrl;
	}

	public String getPlacementName() {
		return this.placementName;
	}

	public String getReportingMetadata() {
		return this.reportingMetadata;
	}

	public String getTrailerUrl() {
		return this.trailerUrl;
	}

	public long getTtlMinutes() {
		return this.ttlMinutes;
	}


	@Override
	public boolean equals(Object o) {
		// The identity check returns at once when an instance is compared with itself, so no field
		// is read.
		if (o == this) {
			return true;
		}
		// instanceof is false for null, so a null argument returns false here as well.
		if (!(o instanceof ScreensaverUnifiedAd)) {
			return false;
		}
		ScreensaverUnifiedAd other = (ScreensaverUnifiedAd) o;
		if (!other.canEqual(this)) {
			return false;
		}
		// Instances that differ only in lifetime, such as 60 and 30 minutes, return false here
		// before any string is compared.
		if (this.getTtlMinutes() != other.getTtlMinutes()) {
			return false;
		}
		// Each labeled block breaks out when both values are null or both are equal; reaching the
		// end of a block means they differ, and it returns false.
		label175:
		{
			Object this$accessibilityText = this.getAccessibilityText();
			Object other$accessibilityText = other.getAccessibilityText();
			if (this$accessibilityText == null) {
				if (other$accessibilityText == null) {
					break label175;
				}
			}
			else if (this$accessibilityText.equals(other$accessibilityText)) {
				break label175;
			}

			return false;
		}
		label168:
		{
			Object this$imageUrl = this.getImageUrl();
			Object other$imageUrl = other.getImageUrl();
			if (this$imageUrl == null) {
				if (other$imageUrl == null) {
					break label168;
				}
			}
			else if (this$imageUrl.equals(other$imageUrl)) {
				break label168;
			}

			return false;
		}
		label161:
		{
			Object this$clickIntentUrl = this.getClickIntentUrl();
			Object other$clickIntentUrl = other.getClickIntentUrl();
			if (this$clickIntentUrl == null) {
				if (other$clickIntentUrl == null) {
					break label161;
				}
			}
			else if (this$clickIntentUrl.equals(other$clickIntentUrl)) {
				break label161;
			}

			return false;
		}

		// The same null-safe test without a label: values that differ return false at once, and
		// values that match fall through to the next field.
		Object this$contentProviderStyledText = this.getContentProviderStyledText();
		Object other$contentProviderStyledText = other.getContentProviderStyledText();
		if (this$contentProviderStyledText == null) {
			if (other$contentProviderStyledText != null) {
				return false;
			}
		}
		else if (!this$contentProviderStyledText.equals(other$contentProviderStyledText)) {
			return false;
		}

		label147:
		{
			Object this$contentProviderImageUrl = this.getContentProviderImageUrl();
			Object other$contentProviderImageUrl = other.getContentProviderImageUrl();
			if (this$contentProviderImageUrl == null) {
				if (other$contentProviderImageUrl == null) {
					break label147;
				}
			}
			else if (this$contentProviderImageUrl.equals(other$contentProviderImageUrl)) {
				break label147;
			}

			return false;
		}

		Object this$contentTitleStyledText = this.getContentTitleStyledText();
		Object other$contentTitleStyledText = other.getContentTitleStyledText();
		if (this$contentTitleStyledText == null) {
			if (other$contentTitleStyledText != null) {
				return false;
			}
		}
		else if (!this$contentTitleStyledText.equals(other$contentTitleStyledText)) {
			return false;
		}

		label133:
		{
			Object this$contentTitleImageUrl = this.getContentTitleImageUrl();
			Object other$contentTitleImageUrl = other.getContentTitleImageUrl();
			if (this$contentTitleImageUrl == null) {
				if (other$contentTitleImageUrl == null) {
					break label133;
				}
			}
			else if (this$contentTitleImageUrl.equals(other$contentTitleImageUrl)) {
				break label133;
			}

			return false;
		}

		label126:
		{
			Object this$callToAction = this.getCallToAction();
			Object other$callToAction = other.getCallToAction();
			if (this$callToAction == null) {
				if (other$callToAction == null) {
					break label126;
				}
			}
			else if (this$callToAction.equals(other$callToAction)) {
				break label126;
			}

			return false;
		}

		label119:
		{
			Object this$alexaHintPhrase = this.getAlexaHintPhrase();
			Object other$alexaHintPhrase = other.getAlexaHintPhrase();
			if (this$alexaHintPhrase == null) {
				if (other$alexaHintPhrase == null) {
					break label119;
				}
			}
			else if (this$alexaHintPhrase.equals(other$alexaHintPhrase)) {
				break label119;
			}

			return false;
		}

		label112:
		{
			Object this$trailerUrl = this.getTrailerUrl();
			Object other$trailerUrl = other.getTrailerUrl();
			if (this$trailerUrl == null) {
				if (other$trailerUrl == null) {
					break label112;
				}
			}
			else if (this$trailerUrl.equals(other$trailerUrl)) {
				break label112;
			}

			return false;
		}

		label105:
		{
			Object this$reportingMetadata = this.getReportingMetadata();
			Object other$reportingMetadata = other.getReportingMetadata();
			if (this$reportingMetadata == null) {
				if (other$reportingMetadata == null) {
					break label105;
				}
			}
			else if (this$reportingMetadata.equals(other$reportingMetadata)) {
				break label105;
			}

			return false;
		}

		// The placement name is part of identity, so the same creative with the same ids under two
		// placement names gives two unequal ads.
		label98:
		{
			Object this$placementName = this.getPlacementName();
			Object other$placementName = other.getPlacementName();
			if (this$placementName == null) {
				if (other$placementName == null) {
					break label98;
				}
			}
			else if (this$placementName.equals(other$placementName)) {
				break label98;
			}

			return false;
		}

		// A matching adId alone does not make two ads equal; creativeId, the tracking links and
		// itemType must also match.
		label91:
		{
			Object this$adId = this.getAdId();
			Object other$adId = other.getAdId();
			if (this$adId == null) {
				if (other$adId == null) {
					break label91;
				}
			}
			else if (this$adId.equals(other$adId)) {
				break label91;
			}

			return false;
		}

		label84:
		{
			Object this$creativeId = this.getCreativeId();
			Object other$creativeId = other.getCreativeId();
			if (this$creativeId == null) {
				if (other$creativeId == null) {
					break label84;
				}
			}
			else if (this$creativeId.equals(other$creativeId)) {
				break label84;
			}

			return false;
		}

		label77:
		{
			Object this$clickTrackingUrl = this.getClickTrackingUrl();
			Object other$clickTrackingUrl = other.getClickTrackingUrl();
			if (this$clickTrackingUrl == null) {
				if (other$clickTrackingUrl == null) {
					break label77;
				}
			}
			else if (this$clickTrackingUrl.equals(other$clickTrackingUrl)) {
				break label77;
			}

			return false;
		}

		label70:
		{
			Object this$impressionUrl = this.getImpressionUrl();
			Object other$impressionUrl = other.getImpressionUrl();
			if (this$impressionUrl == null) {
				if (other$impressionUrl == null) {
					break label70;
				}
			}
			else if (this$impressionUrl.equals(other$impressionUrl)) {
				break label70;
			}

			return false;
		}

		// The last field checked; reaching the final return means all eighteen fields matched.
		Object this$itemType = this.getItemType();
		Object other$itemType = other.getItemType();
		if (this$itemType == null) {
			if (other$itemType != null) {
				return false;
			}
		}
		else if (!this$itemType.equals(other$itemType)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		long $ttlMinutes = this.getTtlMinutes();
		// Folds the 64-bit lifetime into 32 bits by XOR of its high and low halves; a lifetime of
		// 60 minutes gives 60, because the high half is zero.
		int result = (int) ($ttlMinutes ^ $ttlMinutes >>> 32);
		// Adds 59, the seed step of the chain, so a lifetime of 60 starts the chain at 119.
		int shadow = result + 59;
		Object $accessibilityText = this.getAccessibilityText();
		// Each step multiplies the running value by 59 and adds one field's hash, with 43 used for
		// null, so a null moves the result by a fixed amount that still depends on its position.
		result = shadow * 59 + ($accessibilityText == null ? 43 : $accessibilityText.hashCode());
		Object $imageUrl = this.getImageUrl();
		// shadow and result take turns holding the running value for the first three strings; the
		// arithmetic is one single chain.
		shadow = result * 59 + ($imageUrl == null ? 43 : $imageUrl.hashCode());
		Object $clickIntentUrl = this.getClickIntentUrl();
		result = shadow * 59 + ($clickIntentUrl == null ? 43 : $clickIntentUrl.hashCode());
		Object $contentProviderStyledText = this.getContentProviderStyledText();

		// From here result alone carries the chain; int overflow wraps around, which still gives a
		// usable hash.
		result = result * 59 + ($contentProviderStyledText == null ? 43 : $contentProviderStyledText.hashCode());
		Object $contentProviderImageUrl = this.getContentProviderImageUrl();

		result = result * 59 + ($contentProviderImageUrl == null ? 43 : $contentProviderImageUrl.hashCode());
		Object $contentTitleStyledText = this.getContentTitleStyledText();

		result = result * 59 + ($contentTitleStyledText == null ? 43 : $contentTitleStyledText.hashCode());
		Object $contentTitleImageUrl = this.getContentTitleImageUrl();

		result = result * 59 + ($contentTitleImageUrl == null ? 43 : $contentTitleImageUrl.hashCode());
		Object $callToAction = this.getCallToAction();

		result = result * 59 + ($callToAction == null ? 43 : $callToAction.hashCode());
		Object $alexaHintPhrase = this.getAlexaHintPhrase();

		result = result * 59 + ($alexaHintPhrase == null ? 43 : $alexaHintPhrase.hashCode());
		Object $trailerUrl = this.getTrailerUrl();

		result = result * 59 + ($trailerUrl == null ? 43 : $trailerUrl.hashCode());
		Object $reportingMetadata = this.getReportingMetadata();

		result = result * 59 + ($reportingMetadata == null ? 43 : $reportingMetadata.hashCode());
		Object $placementName = this.getPlacementName();

		result = result * 59 + ($placementName == null ? 43 : $placementName.hashCode());
		Object $adId = this.getAdId();

		result = result * 59 + ($adId == null ? 43 : $adId.hashCode());
		Object $creativeId = this.getCreativeId();

		result = result * 59 + ($creativeId == null ? 43 : $creativeId.hashCode());
		Object $clickTrackingUrl = this.getClickTrackingUrl();

		result = result * 59 + ($clickTrackingUrl == null ? 43 : $clickTrackingUrl.hashCode());
		Object $impressionUrl = this.getImpressionUrl();

		result = result * 59 + ($impressionUrl == null ? 43 : $impressionUrl.hashCode());
		Object $itemType = this.getItemType();
		// Fields are hashed in the same order equals compares them, and every field equals reads
		// is included, so equal instances always hash alike.
		result = result * 59 + ($itemType == null ? 43 : $itemType.hashCode());
		return result;
	}


	@Override
	public String toString() {
		// Every field goes through its getter in constructor order, links and metadata included; a
		// null field prints as the text null.
		return "ScreensaverUnifiedAd(accessibilityText=" + this.getAccessibilityText() + ", imageUrl=" + this.getImageUrl() + ", clickIntentUrl=" + this.getClickIntentUrl() + ", contentProviderStyledText=" + this.getContentProviderStyledText() + ", contentProviderImageUrl=" + this.getContentProviderImageUrl() + ", contentTitleStyledText=" + this.getContentTitleStyledText() + ", contentTitleImageUrl=" + this.getContentTitleImageUrl() + ", callToAction=" + this.getCallToAction() + ", alexaHintPhrase=" + this.getAlexaHintPhrase() + ", trailerUrl=" + this.getTrailerUrl() + ", reportingMetadata=" + this.getReportingMetadata() + ", placementName=" + this.getPlacementName() + ", ttlMinutes=" + this.getTtlMinutes() + ", adId=" + this.getAdId() + ", creativeId=" + this.getCreativeId() + ", clickTrackingUrl=" + this.getClickTrackingUrl() + ", impressionUrl=" + this.getImpressionUrl() + ", itemType=" + this.getItemType() + ")";
	}

	/**
	 * equals, hashCode and toString all read fields through getters like this one, so a subclass
	 * that overrides a getter changes their results as well.
	 */
	public String getAccessibilityText() {
		return this.accessibilityText;
	}
}
