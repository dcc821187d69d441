package com.dorrevio.ironlog.ui.tips

import com.dorrevio.ironlog.data.Tip
import com.dorrevio.ironlog.data.TipCategory

/** Baza porad po angielsku. */
val englishTips = listOf(

    // ════════════════════════════════════════════ MIĘŚNIE
    Tip(
        id = "never_100",
        category = TipCategory.MUSCLE,
        title = "Why does a muscle never fire at full capacity?",
        body = """A muscle isn't one motor. It's thousands of fibres bundled into motor units, and your brain doesn't switch them on all at once — it adds them gradually, as much force as the job needs. Smallest first, big and strong ones last.

Even on a maximal attempt some reserve stays out of it. That's a safeguard: your tendons and joints couldn't take the muscle's full output. Part of what training does is teach you to reach deeper into that reserve — which is why you can get stronger without getting bigger."""
    ),
    Tip(
        id = "shaking",
        category = TipCategory.MUSCLE,
        title = "Why do I start shaking during a long hold?",
        body = """Your instinct is basically right. As some motor units fatigue, your nervous system calls on others to keep the force up, and it varies how fast it fires them. The tremor is that constant reshuffling made visible — units trading places, and the handover losing its smoothness.

It isn't failure and it isn't dangerous. It's a normal side effect of working near your limit."""
    ),
    Tip(
        id = "golgi",
        category = TipCategory.MUSCLE,
        title = "What is the Golgi tendon organ?",
        body = """A receptor where muscle meets tendon. It measures tension — how much force is actually passing through the tendon.

The classic explanation says that under extreme tension it sends an inhibitory signal and the muscle lets go, so nothing tears. More recent work suggests its role is subtler: it contributes mainly to fine-tuning force during movement.

The idea that strength comes largely from 'switching off this brake' is popular but oversimplified. Treat it as a picture, not a precise mechanism."""
    ),
    Tip(
        id = "fibre_types",
        category = TipCategory.MUSCLE,
        title = "What's the difference between muscle fibre types?",
        body = """Two camps, roughly. Slow fibres (type I) are enduring, hard to fatigue, but don't produce much force — they carry light, long sets. Fast fibres (type II) produce far more force but don't last.

Your ratio is largely genetic and training won't fundamentally change it. What you can change is how well you recruit them and how much they grow."""
    ),
    Tip(
        id = "growth_timing",
        category = TipCategory.MUSCLE,
        title = "When does muscle actually grow?",
        body = """Not in the gym. Training is only the signal — it damages fibres and tells the body to rebuild. The growth itself happens afterwards, while you eat and especially while you sleep.

Which leads to an inconvenient conclusion: extra training at the cost of sleep gets you less muscle, not more."""
    ),

    // ════════════════════════════════════════════ SIŁA
    Tip(
        id = "neural_gains",
        category = TipCategory.STRENGTH,
        title = "Why am I stronger when my muscles haven't grown?",
        body = """In your first months, strength climbs mostly through the nervous system rather than muscle size. You learn to recruit more motor units at once, fire them faster, and coordinate muscles that were previously working against each other.

That's how a beginner adds serious weight with no visible change in the mirror. Strength is largely a skill."""
    ),
    Tip(
        id = "strength_vs_size",
        category = TipCategory.STRENGTH,
        title = "How does training for strength differ from training for size?",
        body = """For strength: heavy weights, low reps (1–5), long rests (3–5 min), sets stopped short of failure. You're training the nervous system to deliver everything at once.

For size: moderate weights, more reps (6–12), shorter rests (1–2 min), closer to failure. You're training the muscle to grow.

They aren't opposed. A bigger muscle has more strength potential, and a stronger lifter moves more weight in the hypertrophy range."""
    ),
    Tip(
        id = "small_increments",
        category = TipCategory.STRENGTH,
        title = "Why add such small amounts of weight?",
        body = """Because small increments can be sustained for months. Big ones last two weeks.

1.5–2.5 kg a week looks laughable. But it's 6–10 kg a month, and 70–120 kg a year if it ran forever. It won't — but even half of that beats what the person adding 10 kg at a time achieves before they stall, get annoyed and start over.

Slow progress has another advantage: tendons and ligaments adapt more slowly than muscle. When strength outruns them, injury follows."""
    ),
    Tip(
        id = "progressive_overload",
        category = TipCategory.STRENGTH,
        title = "What does progressive overload actually mean?",
        body = """The body only changes when it gets a stimulus it isn't used to. Lift the same weight for the same reps all year and it has no reason to change anything.

Weight isn't the only lever: one more rep, one more set, a shorter rest, cleaner technique, a slower lowering phase. When the weight stalls, move one of the others."""
    ),

    // ════════════════════════════════════════════ BEZPIECZEŃSTWO
    Tip(
        id = "dont_test_1rm",
        category = TipCategory.SAFETY,
        title = "The app calculated my max. Can I go try it now?",
        body = """No. And this is the most important tip in the app.

The number you see is an estimate from reps — not a promise. The formula knows nothing about your technique, how well you brace under a heavy load, or whether you've ever held anything like that weight.

Jumping from ten reps straight to one is treacherous because that weight will feel like a different object in your hands. A ten-rep weight, you control. A max, you have to support before you can lift it — and if it surprises you, there's nothing left to react with.

Use the estimate as a planning reference, not as a dare for today."""
    ),
    Tip(
        id = "peaking",
        category = TipCategory.SAFETY,
        title = "How do I properly work up to a new max?",
        body = """Gradually, over a few weeks. The point is to arrive at the heavy weight rather than run into it.

From a higher rep count, drop roughly 1–2 reps per week while adding weight. For example: 8 → 6 → 5 → 4 → 3. By the time you're on triples, heavy weights are familiar and your body knows what's coming.

From lower numbers you can move faster, from higher ones slower. The rule is simple: before attempting a single, have a few weeks of triples behind you. Never max out cold, and never without a spotter or safety pins."""
    ),
    Tip(
        id = "form_first",
        category = TipCategory.SAFETY,
        title = "When should I add weight, and when should I wait?",
        body = """A simple test: if the last rep of your last set looks different from the first rep of your first set, it's too early to add.

A weight you can only move by jerking it, arching your back or throwing your whole body into it isn't your weight. It's a weight you got up once — and that's a different thing."""
    ),
    Tip(
        id = "warmup",
        category = TipCategory.SAFETY,
        title = "How should I warm up before a heavy set?",
        body = """Not with stretching. Static stretching before lifting tends to reduce strength.

What works is ramping into the weight: empty bar for 10, then roughly 50 % of your working weight for 5, 70 % for 3, 85 % for 1–2. Every set stays easy — the point is to warm up and rehearse the movement.

The heavier you're going, the more steps you need."""
    ),

    // ════════════════════════════════════════════ MASA
    Tip(
        id = "volume_drives_size",
        category = TipCategory.SIZE,
        title = "What matters most for muscle growth?",
        body = """Total work done in a sensible rep range — how many hard sets per week you do for a given muscle.

As a guide, 10–20 sets per muscle per week works for most people. Under 10 is thin for real growth; past 20 most people see diminishing returns and rising fatigue instead.

The app tracks volume on the PROGRESS tab — it's a more reliable measure of training load than the weight on the bar alone."""
    ),
    Tip(
        id = "rep_ranges",
        category = TipCategory.SIZE,
        title = "Do I have to do 8–12 reps for growth?",
        body = """No. Growth happens across a fairly wide range — roughly 5 to 30 reps — as long as you take sets close enough to failure.

6–12 is popular because it's practical: heavy enough that sets don't drag on forever, light enough that it doesn't wreck you the way triples do. Not because the range has any magic property."""
    ),
    Tip(
        id = "failure",
        category = TipCategory.SIZE,
        title = "Should every set go to failure?",
        body = """No. Failure costs a lot of recovery and adds surprisingly little.

Most sets should end feeling like you had 1–2 reps left. True failure is worth saving for isolation work and final sets — not for squats or deadlifts, where failing is a problem rather than a data point."""
    ),

    // ════════════════════════════════════════════ WYTRZYMAŁOŚĆ
    Tip(
        id = "endurance",
        category = TipCategory.ENDURANCE,
        title = "What do high reps actually train?",
        body = """Strength endurance — the muscle's ability to keep working and resist accumulating fatigue. Blood flow, capillary density and energy handling inside the muscle all improve.

Past 15 reps, most sets are limited by burn and breathing rather than strength itself. Useful as a supplement, but it doesn't work as your main tool for strength."""
    ),
    Tip(
        id = "cardio_and_strength",
        category = TipCategory.ENDURANCE,
        title = "Will cardio ruin my strength training?",
        body = """In sensible amounts, no. Problems start when endurance work is high-volume, intense, and done right before or straight after lifting.

A few shorter cardio sessions a week will more likely help — better conditioning means faster recovery between sets and between sessions."""
    ),

    // ════════════════════════════════════════════ REGENERACJA
    Tip(
        id = "recovery_basics",
        category = TipCategory.RECOVERY,
        title = "What affects recovery the most?",
        body = """In this order: sleep, food, stress.

Sleep is the most powerful and most neglected tool in training. A few nights at five hours will cost you more strength than a missed session.

Second is enough energy and protein. Third is stress outside the gym — your body doesn't distinguish between being drained by squats and being drained by a month at work."""
    ),
    Tip(
        id = "rest_between_sessions",
        category = TipCategory.RECOVERY,
        title = "How long should a muscle rest between sessions?",
        body = """Roughly 48 hours before you load it hard again. Large muscles and heavy compound lifts want more; small muscles and light work want less.

That's why the classic Monday/Wednesday/Friday split works so well — every muscle gets a day off in between."""
    ),
    Tip(
        id = "deload",
        category = TipCategory.RECOVERY,
        title = "What is a deload and when should I take one?",
        body = """A deliberately lighter week — around 50–60 % of your usual load — so your body can catch up on the adaptations training set in motion.

It's often scheduled every 4–8 weeks, but reading the signals works better: strength stalling or dropping, aching joints, worse sleep, no desire to train.

A deload isn't a wasted week. Most people come back stronger than they left."""
    ),

    // ════════════════════════════════════════════ PSYCHIKA
    Tip(
        id = "why_weak_today",
        category = TipCategory.MIND,
        title = "Why am I noticeably weaker on some days?",
        body = """Day-to-day swings of 5–10 % are completely normal even when you're training well.

The usual causes are short sleep, under-eating, dehydration, stress, an illness coming on, or leftover fatigue from your last session.

Important: one weak session means nothing. It's when weak days stretch across two or three weeks that it's worth looking at sleep, food, or taking a deload."""
    ),
    Tip(
        id = "psych_state",
        category = TipCategory.MIND,
        title = "Does being in a bad state of mind affect performance?",
        body = """Yes, and more than you'd expect. Strength isn't only about muscle — it's an output of the nervous system, and that system behaves differently when you're drained, angry or anxious.

Stress outside the gym draws on the same budget as training. That's why an ordinary working weight can feel impossible during a rough patch.

The practical takeaway: don't plan records during a bad stretch. Lower the ambition, train an honest lighter session, and come back to heavy work when things settle. Showing up light beats not showing up."""
    ),
    Tip(
        id = "confidence",
        category = TipCategory.MIND,
        title = "Is confidence connected to strength?",
        body = """It is, and it runs both ways.

Approach a heavy weight with doubt and your body quietly prepares to retreat — you brace less, start the movement more tentatively, and that alone makes the attempt harder. Certainty that you'll make the lift shows up as a sharper, more committed start.

Which is why small steps are worth it: every weight you handle becomes evidence you can lean on for the next one. Confidence can't be talked into existence, only trained into it."""
    ),
    Tip(
        id = "consistency",
        category = TipCategory.MIND,
        title = "What decides the outcome more than anything?",
        body = """The number of weeks you don't interrupt.

A perfect programme run for three months loses to an average one you keep for three years. Nothing in training comes close to the weight of simply continuing to show up.

Which is why you log your sessions. Not for the numbers, but so that a year from now you can see how much you actually did."""
    )
)
