/*
 * Combines several IdentifierMatcher instances so that a dimension name and value pass when at
 * least one of them accepts the pair. Validators are tried in the order given and the loop stops
 * at the first acceptance. A validator that throws is logged as a warning and counted as a
 * rejection. With no validators, every pair is rejected.
 */
package app.metrics.minerva;

import app.logging.Logger2;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Validates dimension names and values against a list of implementations. Dimensions that do not
 * match any of the specified dimension validator implementations will fail validation.
 */
public final class OrDimensionValidator implements IdentifierMatcher {

    private final List<IdentifierMatcher> validators;
    private final Logger2 logger;

    public OrDimensionValidator(@NotNull Logger2 logger, @NotNull IdentifierMatcher... dimensionValidators) {
        this.logger = logger;
        this.validators = ArraysKt.asList(dimensionValidators);
    }

    @Override
    public boolean matches(@NotNull String name, @NotNull String value) {

        // Order matters only for cost and logging: a later validator is never called once an
        // earlier one accepts.
        for (IdentifierMatcher validator : validators) {
            if (applyValidator(validator, name, value)) {
                return true;
            }
        }
        return false;
    }

    private boolean applyValidator(IdentifierMatcher validator, String name, String value) {

        // The starting value of true never reaches the caller, because both the normal and the
        // exception paths overwrite it.
        boolean validationResult = true;
        try {
            validationResult = validator.matches(name, value);
        } catch (Exception e) {
            logger.w(OrDimensionValidator.class.getSimpleName(), "Error applying validator", e);
            validationResult = false;
        }
        return validationResult;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
