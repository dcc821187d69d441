package com.dorrevio.ironlog.data

import kotlin.math.round

/**
 * Pure strength math.
 *
 * Two 1RM formulas are used — Brzycki for the 1–10 rep range and Epley above
 * it — and the conservative end of the range is the reference value.
 */
object Calculations {
    /** Brzycki: used for the low-rep band, undefined at reps >= 37. */
    fun brzyckiOneRepMax(weight: Double, reps: Int): Double {
        val r = reps.coerceAtLeast(1)
        if (r == 1) return weight
        // Example: 100 kg × 5 reps → 1.0278 − 0.139 = 0.8888 → about 112.5 kg.
        val denominator = 1.0278 - 0.0278 * r
        // Reached only from 37 reps up, where the denominator turns negative.
        if (denominator <= 0.0) return weight // out of formula range: treat as the best available estimate
        return weight / denominator
    }

    /** Epley: used for higher rep counts. */
    fun epleyOneRepMax(weight: Double, reps: Int): Double {
        val r = reps.coerceAtLeast(1)
        if (r == 1) return weight
        // r / 30.0 is floating-point division, so 12 reps at 100 kg gives 140, not 100.
        return weight * (1.0 + r / 30.0)
    }

    /**
     * Lower and upper 1RM estimate for a single set. Callers should treat the
     * **lower** value as the conservative reference.
     */
    fun oneRepMaxRange(weight: Double, reps: Int): Pair<Double, Double> {
        val a = brzyckiOneRepMax(weight, reps)
        // Above 10 reps the bands overlap. At 100 kg × 12, Brzycki gives about 144 and Epley gives
        // 140, so the lower value is Epley's.
        if (reps <= 10) return a to a // low-rep band: Brzycki alone
        val b = epleyOneRepMax(weight, reps)
        return minOf(a, b) to maxOf(a, b)
    }

    fun conservativeOneRepMax(weight: Double, reps: Int): Double =
        oneRepMaxRange(weight, reps).first

    /** The formula used at each rep number. */
    fun formulaFor(inputReps: Int): OneRmFormula =
        if (inputReps <= 10) OneRmFormula.BRZYCKI else OneRmFormula.EPLEY

    /** 85% of the estimated max, rounded to the nearest 2.5 kg. */
    fun recommendedNextWeight(oneRepMax: Double): Double =
        round(oneRepMax * 0.85 / 2.5) * 2.5

    enum class OneRmFormula { BRZYCKI, EPLEY }

    /**
     * Estimated weight for exactly `reps` repetitions (clamped to 1–15) given a
     * 1RM. Returns the 1RM itself for one rep.
     */
    fun weightForReps(
        oneRepMax: Double,
        reps: Int,
        formula: OneRmFormula = OneRmFormula.BRZYCKI,
    ): Double {
        val r = reps.coerceIn(1, 15)
        if (r == 1) return oneRepMax
        return when (formula) {
            // This is the inverse of brzyckiOneRepMax. 1RM 100 at 8 reps gives about 80.5.
            OneRmFormula.BRZYCKI -> oneRepMax * (1.0278 - 0.0278 * r)
            OneRmFormula.EPLEY -> oneRepMax / (1.0 + r / 30.0)
        }
    }

    /**
     * The full weight-per-repetition table for a single 1RM, 1–15 reps, rounded to
     * the nearest 0.5 kg.
     */
    fun repTable(
        oneRepMax: Double,
        formula: OneRmFormula = OneRmFormula.BRZYCKI,
    ): List<Pair<Int, Double>> = (1..15).map { reps ->
        reps to (round(weightForReps(oneRepMax, reps, formula) * 2.0) / 2.0)
    }

    /**
     * Weekly intensity increment, scaled with the estimated max so lifters
     * with different base strength get proportionate jumps. Rounded to the
     * nearest 0.5 kg.
     */
    fun weeklyIncrement(
        oneRepMax: Double,
        exercise: Exercise = Exercise.BENCH_PRESS,
    ): Double {
        // Bands are stated in bench-equivalent kg. Squat and deadlift run
        // heavier, so the max is divided back down instead of writing a
        // second set of bands.
        val benchEquivalent = oneRepMax / exercise.strengthFactor
        val bandStep = when {
            benchEquivalent <= 140.0 -> 1.5
            benchEquivalent <= 180.0 -> 2.0
            benchEquivalent <= 235.0 -> 2.5
            else -> 3.0
        }
        // Example: squat 1RM 200 → 153.8 bench-equivalent → band 2.0 → 2.6, which rounds to 2.5
        // kg.
        return round(bandStep * exercise.strengthFactor * 2.0) / 2.0
    }

    /** The three attempts of a max test: last working weight plus 8%, 12%
     *  and 15%, each rounded to the nearest 0.5 kg. */
    fun maxTestAttempts(lastWorkingWeight: Double): Triple<Double, Double, Double> {
        fun pct(percent: Double) =
            round(lastWorkingWeight * (1.0 + percent / 100.0) * 2.0) / 2.0

        // Example: 100 kg gives 108, 112 and 115.
        return Triple(pct(8.0), pct(12.0), pct(15.0))
    }

    fun generateProgram(
        oneRepMax: Double,
        exercise: Exercise = Exercise.BENCH_PRESS,
    ): TrainingPlan {
        // The plan starts at the 8-rep weight. Bench 1RM 100 starts at 80.5 with a 1.5 increment,
        // so week 12 is 80.5 + 11 × 1.5 = 97.0.
        val baseHeavy = weightForReps(oneRepMax, 8)
        val startingWeight = round(baseHeavy * 2.0) / 2.0
        // Sets and reps for each of the 12 weeks.
        val scheme = listOf(
            5 to 5, 5 to 5, 5 to 5, 5 to 5, 5 to 5,
            4 to 4, 4 to 4, 4 to 4, 4 to 4,
            4 to 3, 4 to 3, 4 to 3,
        )
        val increment = weeklyIncrement(oneRepMax, exercise)
        val plan = scheme.mapIndexed { w, (sets, reps) ->
            val base = round((startingWeight + w * increment) * 2.0) / 2.0
            TrainingWeek(w + 1, sets, reps, base)
        }
        return TrainingPlan(startingWeight, oneRepMax, increment, plan, System.currentTimeMillis())
    }
}
