/*
 * Reaction as returned by createReaction, filled by Jackson through the annotated setters. Besides
 * the plain string fields it nests author and topic-owner profiles, topic aggregations, topic info
 * and cover photos, each using its own response type from sibling packages.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceResponse;
import com.amazon.clouddrive.cdasdk.prompto.contentAggregations.ContentAggregationsResponse;
import com.amazon.clouddrive.cdasdk.prompto.photos.PhotoResponse;
import com.amazon.clouddrive.cdasdk.prompto.profiles.PublicProfileResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Equality spans these fields plus those of PromptoServiceResponse via callSuper, while toString
 * prints only the fields declared in this class.
 */
@EqualsAndHashCode(callSuper = true)
@ToString
public class ReactionResponse extends PromptoServiceResponse {
    @Getter
    @JsonProperty("groupId")
    private String groupId;

    @Getter
    @JsonProperty("reactionId")
    private String reactionId;

    @Getter
    @JsonProperty("kind")
    private String kind;

    @Getter
    @JsonProperty("body")
    private String body;

    @Getter
    @JsonProperty("topic")
    private String topic;

    @Getter
    @JsonProperty("globalTopic")
    private String globalTopic;

    /**
     * author is a string, while authorProfile below holds a PublicProfileResponse; Jackson sets
     * each only if its own key is present, so one can be null while the other is filled.
     */
    @Getter
    @JsonProperty("author")
    private String author;

    @Getter
    @JsonProperty("topicOwner")
    private PublicProfileResponse topicOwner;

    @Getter
    @JsonProperty("topicContentAggregations")
    private ContentAggregationsResponse topicContentAggregations;

    @Getter
    @JsonProperty("authorProfile")
    private PublicProfileResponse authorProfile;

    @Getter
    @JsonProperty("topicInfo")
    private TopicInfo topicInfo;

    /**
     * Null when coverPhotos is absent from the JSON; an empty JSON array gives an empty list.
     */
    @Getter
    @JsonProperty("coverPhotos")
    private List<PhotoResponse> coverPhotos;

    /**
     * Setters are ordered alphabetically, not as the fields are; Jackson matches by the property
     * name in each annotation, so their order has no effect.
     */
    @JsonProperty("author")
    public void setAuthor(String author) {
        this.author = author;
    }

    @JsonProperty("authorProfile")
    public void setAuthorProfile(PublicProfileResponse authorProfile) {
        this.authorProfile = authorProfile;
    }

    @JsonProperty("body")
    public void setBody(String body) {
        this.body = body;
    }

    @JsonProperty("coverPhotos")
    public void setCoverPhotos(List<PhotoResponse> coverPhotos) {
        this.coverPhotos = coverPhotos;
    }

    @JsonProperty("globalTopic")
    public void setGlobalTopic(String globalTopic) {
        this.globalTopic = globalTopic;
    }

    @JsonProperty("groupId")
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @JsonProperty("kind")
    public void setKind(String kind) {
        this.kind = kind;
    }

    @JsonProperty("reactionId")
    public void setReactionId(String reactionId) {
        this.reactionId = reactionId;
    }

    @JsonProperty("topic")
    public void setTopic(String topic) {
        this.topic = topic;
    }

    @JsonProperty("topicContentAggregations")
    public void setTopicContentAggregations(ContentAggregationsResponse topicContentAggregations) {
        this.topicContentAggregations = topicContentAggregations;
    }

    @JsonProperty("topicInfo")
    public void setTopicInfo(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    @JsonProperty("topicOwner")
    public void setTopicOwner(PublicProfileResponse topicOwner) {
        this.topicOwner = topicOwner;
    }
}
