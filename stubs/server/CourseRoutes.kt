/*
 * Stand-in for the app's API server: the routes of courses, quizzes and the welcome checklist.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 *
 * Data (data.json, after "_courses"): "course_spaces" (flex spaces with a course tab),
 * "course_posts" (the course's overview, sections, lessons, quizzes and the quizzes' question
 * polls, in course order; "unlocks_after_post_id" keeps a lesson locked until that item is
 * completed; a choice's "is_correct" is shown only in a submitted attempt), "welcome_checklist"
 * (its items). What members do is kept in "course_progress", "quiz_attempts" and
 * "checklist_progress".
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant

object CourseRoutes : RouteArea {
    private const val NETWORK = "api/v1/networks/{network_id}"
    private const val COMPLETED = 100
    private const val VIEWED = 50

    /** The course item kinds that a member completes; overviews and sections are only read. */
    private val completable = setOf("course_lesson", "course_quiz")
    private val courseItems = setOf("course_overview", "course_section", "course_lesson", "course_quiz")

    override fun register(router: Router) {
        // A flex space; a course space's is_member follows the member's joined spaces.
        router.get("$NETWORK/get_solme_bex/{space_id}") { call -> spaceFor(call, space(call.store, call.id("space_id"))) }

        // Any space by id, under the key of its kind as a search result holds it: the network, or a flex space.
        router.get("$NETWORK/get_space/{space_id}") { call ->
            val id = call.id("space_id")
            JsonObject().apply {
                if (id == call.store.networkId) {
                    addProperty("id", "Network-$id")
                    add("network", StartRoutes.networkFor(call, StartRoutes.network(call)))
                } else {
                    addProperty("id", "SolmeBex-$id")
                    add("flex_space", spaceFor(call, space(call.store, id)))
                }
            }
        }

        // The outline of a course (the course id is its space's id), in course order.
        router.get("$NETWORK/get_course_content/{space_id}") { call ->
            val spaceId = call.id("space_id")
            space(call.store, spaceId)
            call.page(outline(call.store, spaceId).map { tiny(it) }, perPageDefault = 1000)
        }

        router.get("$NETWORK/get_course_progress_map/{course_id}") { call ->
            progress(call.store, call.memberId, space(call.store, call.id("course_id")).long("id"))
        }

        // Forgets the member's progress and attempts in the course.
        router.delete("$NETWORK/delete_course_progress/{course_id}") { call ->
            val courseId = space(call.store, call.id("course_id")).long("id")
            val memberId = call.memberId
            val ids = outline(call.store, courseId).map { it.long("id") }.toSet()
            call.store.list("course_progress").removeAll { it.asJsonObject.long("member_id") == memberId && it.asJsonObject.long("post_id") in ids }
            call.store.list("quiz_attempts").removeAll { it.asJsonObject.long("member_id") == memberId && it.asJsonObject.long("quiz_id") in ids }
            RealtimeServer.publish(call.member.str("channel_name"), "toc_progress_reset", JsonObject().apply {
                addProperty("user_id", memberId)
                addProperty("space_id", courseId)
            })
            JsonObject()
        }

        // A course post (a locked one answers 423, the app's locked dialog).
        coursePostRoute(router, "GET", "$NETWORK/get_post/{post_id}") { call, post ->
            if (locked(call.store, call.memberId, post)) throw ApiError(423, "Complete the lessons before this one first")
            postJson(call.store, post)
        }

        // The member's progress on an item: "viewed" or "completed".
        router.put("$NETWORK/update_post_progress/{post_id}") { call ->
            val post = coursePost(call)
            if (post.str("prompt_type") !in courseItems) throw ApiError(422, "Not a course item")
            val percent = when (call.query("state")) {
                "completed" -> COMPLETED
                "viewed" -> VIEWED
                else -> throw ApiError(422, "state must be viewed or completed")
            }
            if (locked(call.store, call.memberId, post)) throw ApiError(422, "This item is still locked")
            setProgress(call.store, call.memberId, post.long("id"), percent)
            progress(call.store, call.memberId, post.long("space_id"))
        }

        // The items before and after a post in its course (lessons and quizzes).
        coursePostRoute(router, "GET", "$NETWORK/get_more_posts/{post_id}") { call, post ->
            val items = outline(call.store, post.long("space_id")).filter { it.str("prompt_type") in completable || it.long("id") == post.long("id") }
            val index = items.indexOfFirst { it.long("id") == post.long("id") }
            JsonObject().apply {
                items.getOrNull(index - 1)?.let { add("previous_post", postJson(call.store, it)) }
                items.getOrNull(index + 1)?.let { add("next_post", postJson(call.store, it)) }
            }
        }

        // The instructors of a course post: its space's instructors.
        router.get("$NETWORK/get_instructors/{post_id}") { call ->
            val post = coursePost(call)
            val ids = space(call.store, post.long("space_id")).getAsJsonArray("instructor_ids")?.map { it.asLong } ?: emptyList()
            call.page(ids.mapNotNull { call.store.member(it) }.map { StartRoutes.user(call, it) })
        }

        // An answer to a quiz question (a poll of a quiz): it goes into the member's ongoing attempt.
        coursePostRoute(router, "POST", "$NETWORK/answer_poll/{post_id}") { call, question ->
            val quiz = call.store.objects("course_posts").firstOrNull { q -> q.getAsJsonArray("quiz_question_ids")?.any { it.asLong == question.long("id") } == true }
                ?: throw ApiError(422, "Not a quiz question")
            val choiceId = call.obj.str("choice_id")
            val choice = question.getAsJsonArray("choices").map { it.asJsonObject }.firstOrNull { it.str("id") == choiceId }
                ?: throw ApiError(422, "Choose one of the answers")
            if (locked(call.store, call.memberId, quiz)) throw ApiError(422, "This quiz is still locked")
            val attempt = call.store.objects("quiz_attempts").lastOrNull {
                it.long("member_id") == call.memberId && it.long("quiz_id") == quiz.long("id") && it.str("status") == "ongoing"
            } ?: call.store.add("quiz_attempts", JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty("member_id", call.memberId)
                addProperty("quiz_id", quiz.long("id"))
                addProperty("status", "ongoing")
                addProperty("created_at", Instant.now().toString())
                add("answers", JsonArray())
            })
            val answers = attempt.getAsJsonArray("answers")
            answers.removeAll { it.asJsonObject.long("post_id") == question.long("id") }
            val answer = JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty("post_id", question.long("id"))
                addProperty("choice_id", choiceId)
                addProperty("value", choice.int("value"))
            }
            answers.add(answer)
            JsonObject().apply {
                addProperty("id", answer.long("id"))
                add("choice", choice.without("is_correct"))
                if (call.obj.bool("include_quiz_attempt")) add("quiz_attempt", attemptJson(call.store, attempt, false))
            }
        }

        // Ends an attempt: scored from its answers against the quiz's minimum.
        router.post("$NETWORK/submit_quiz_attempt/{post_id}/{attempt_id}") { call ->
            val quiz = coursePost(call)
            val attempt = attemptOf(call, quiz)
            if (attempt.str("status") != "ongoing") throw ApiError(409, "This attempt was already submitted")
            val questions = questions(call.store, quiz)
            val answers = attempt.getAsJsonArray("answers").map { it.asJsonObject }
            if (answers.size < questions.size) throw ApiError(422, "Answer every question first")
            val correct = questions.count { q -> answers.any { a -> a.long("post_id") == q.long("id") && correctChoice(q) == a.str("choice_id") } }
            val percentage = if (questions.isEmpty()) 100f else correct * 100f / questions.size
            val minimum = quiz.get("minimum_correct_percentage")?.asFloat ?: -1f
            attempt.addProperty("correct_percentage", percentage)
            attempt.addProperty("status", if (minimum < 0) "completed" else if (percentage >= minimum) "passed" else "failed")
            attempt.addProperty("completed_at", Instant.now().toString())
            if (attempt.str("status") != "failed") setProgress(call.store, call.memberId, quiz.long("id"), COMPLETED)
            attemptJson(call.store, attempt, true)
        }

        router.get("$NETWORK/get_latest_quiz_attempt/{post_id}") { call ->
            val quiz = coursePost(call)
            val attempt = call.store.objects("quiz_attempts").lastOrNull { it.long("member_id") == call.memberId && it.long("quiz_id") == quiz.long("id") }
                ?: throw ApiError(404, "No attempt at this quiz yet")
            attemptJson(call.store, attempt, false)
        }

        router.get("$NETWORK/get_quiz_attempt/{post_id}/{attempt_id}") { call ->
            val quiz = coursePost(call)
            attemptJson(call.store, attemptOf(call, quiz), true)
        }

        // The welcome checklist of the network (empty while the network's feature is off), with
        // the member's ticks.
        router.get("$NETWORK/get_talri_nor/{space_id}") { call ->
            val items = checklist(call)
            val done = items.count { isTicked(call.store, call.memberId, it) }
            call.page(items.map { item -> item.deepCopy().apply { addProperty("completed", isTicked(call.store, call.memberId, item)) } })
                .apply { addProperty("total_completed_count", done) }
        }

        // Ticks (or unticks) a checklist item: by its kind and the id of what it points at.
        router.put("$NETWORK/update_talri_nor_item_progress/{space_id}") { call ->
            val items = checklist(call)
            val body = call.obj
            val item = items.firstOrNull { targetType(it) == body.str("targetable_type") && targetId(it) == body.long("targetable_id") }
                ?: throw ApiError(422, "No such checklist item")
            val memberId = call.memberId
            val ticks = call.store.list("checklist_progress")
            ticks.removeAll { it.asJsonObject.long("member_id") == memberId && it.asJsonObject.str("item_id") == item.str("id") }
            val completed = body.bool("completed")
            if (completed) ticks.add(JsonObject().apply {
                addProperty("member_id", memberId)
                addProperty("item_id", item.str("id"))
            })
            val update = JsonObject().apply {
                addProperty("id", item.str("id"))
                addProperty("completed", completed)
                addProperty("total_count", items.size)
                addProperty("total_completed_count", items.count { isTicked(call.store, memberId, it) })
            }
            RealtimeServer.publish(call.member.str("channel_name"), "welcome_checklist_item_updated", update)
            update
        }
    }

    /**
     * A route whose path the feed serves too (get_post, get_more_posts, answer_poll): put before the
     * other areas' routes, it answers for course posts and hands any other post on to the next route.
     */
    private fun coursePostRoute(router: Router, method: String, path: String, answer: (Call, JsonObject) -> Any?) {
        val pattern = path.trim('/').split('/')
        lateinit var own: Route
        own = Route(method, pattern, Access.TOKEN) { call ->
            val post = call.store.find("course_posts", call.id("post_id"))
            if (post != null) answer(call, post)
            else router.routes.firstOrNull { it !== own && it.method == method && it.pattern == pattern }?.handler?.invoke(call)
                ?: throw ApiError(404, "No such post")
        }
        router.routes.add(0, own)
    }

    /** A space of the network: the start's spaces or the course spaces. */
    private fun space(store: Store, id: Long): JsonObject =
        store.find("course_spaces", id) ?: store.find("spaces", id) ?: throw ApiError(404, "No such space: $id")

    private fun isSpaceMember(call: Call, space: JsonObject): Boolean {
        val joined = call.member.getAsJsonArray("flex_space_ids")?.any { it.asLong == space.long("id") } == true
        return joined || space.bool("auto_join")
    }

    private fun spaceFor(call: Call, space: JsonObject): JsonObject = space.deepCopy().apply {
        remove("instructor_ids")
        addProperty("type", "SolmeBex")
        addProperty("network_id", call.store.networkId)
        addProperty("is_member", isSpaceMember(call, space))
        addProperty("is_host", call.member.bool("is_host"))
        addProperty("has_course", outline(call.store, space.long("id")).isNotEmpty())
    }

    /** The course items of a space, in course order (quiz questions are not items). */
    private fun outline(store: Store, spaceId: Long): List<JsonObject> =
        store.objects("course_posts").filter { it.long("space_id") == spaceId && it.str("prompt_type") in courseItems }.sortedBy { it.long("position") }

    private fun coursePost(call: Call): JsonObject =
        call.store.find("course_posts", call.id("post_id")) ?: throw ApiError(404, "No such course item")

    private fun tiny(post: JsonObject) = JsonObject().apply {
        listOf("id", "position", "parent_id", "prompt_type", "title", "simple_text", "main_image_url", "is_video", "preview_enabled").forEach { key ->
            post.get(key)?.let { add(key, it) }
        }
    }

    /** A course post as the app reads a post: its space as its tag, its instructor as its author. */
    private fun postJson(store: Store, post: JsonObject): JsonObject = post.deepCopy().apply {
        remove("unlocks_after_post_id")
        getAsJsonArray("choices")?.forEach { it.asJsonObject.remove("is_correct") }
        val space = space(store, post.long("space_id"))
        add("tags", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("id", space.long("id"))
                addProperty("type", "SolmeBex")
                addProperty("name", space.str("name"))
                addProperty("privacy", space.str("privacy", "public"))
                addProperty("visible", true)
            })
        })
        val instructors = space.getAsJsonArray("instructor_ids")?.mapNotNull { store.member(it.asLong) } ?: emptyList()
        instructors.firstOrNull()?.let { author ->
            val person = JsonObject().apply { listOf("id", "name", "first_name", "last_name", "avatar_url").forEach { k -> author.get(k)?.let { add(k, it) } } }
            add("creator", person)
            add("attributed_user", person)
            addProperty("attributed_user_id", author.long("id"))
            addProperty("attributed_user_count", instructors.size)
            add("attributed_user_avatar_urls", JsonArray().apply { instructors.forEach { add(it.str("avatar_url")) } })
            addProperty("attribution_display_name", instructors.joinToString(", ") { it.str("name") })
            val others = instructors.size - 1
            addProperty("attribution_display_name_with_counts", author.str("name") + if (others > 0) " and $others other" + (if (others > 1) "s" else "") else "")
        }
        addProperty("link", StartRoutes.webLink(store, "spaces/${store.networkId}/posts/${post.long("id")}"))
    }

    private fun percentOf(store: Store, memberId: Long, postId: Long): Int =
        store.objects("course_progress").firstOrNull { it.long("member_id") == memberId && it.long("post_id") == postId }?.int("percent") ?: 0

    /** Progress only goes up: a completed item stays completed when viewed again. */
    private fun setProgress(store: Store, memberId: Long, postId: Long, percent: Int) {
        val entry = store.objects("course_progress").firstOrNull { it.long("member_id") == memberId && it.long("post_id") == postId }
            ?: store.add("course_progress", JsonObject().apply {
                addProperty("member_id", memberId)
                addProperty("post_id", postId)
                addProperty("percent", 0)
            })
        entry.addProperty("percent", maxOf(entry.int("percent"), percent))
        entry.addProperty("at", store.nextId())
    }

    /** Locked while the item it waits for is not completed by the member. */
    private fun locked(store: Store, memberId: Long, post: JsonObject): Boolean {
        val after = post.long("unlocks_after_post_id")
        return after > 0 && percentOf(store, memberId, after) < COMPLETED && percentOf(store, memberId, post.long("id")) < COMPLETED
    }

    /** The member's progress in a course, in the shape of CourseProgressData. */
    private fun progress(store: Store, memberId: Long, courseId: Long): JsonObject {
        val items = outline(store, courseId)
        val current = items.firstOrNull { it.str("prompt_type") in completable && percentOf(store, memberId, it.long("id")) < COMPLETED && !locked(store, memberId, it) }
        return JsonObject().apply {
            add("lesson_progress", JsonObject().apply {
                items.forEach { p -> percentOf(store, memberId, p.long("id")).takeIf { it > 0 }?.let { addProperty(p.long("id").toString(), it) } }
            })
            add("lesson_unlock_dates", JsonObject())
            add("unlocked_lesson_ids", JsonArray().apply { items.filter { !locked(store, memberId, it) }.forEach { add(it.long("id")) } })
            if (current != null) add("current", JsonObject().apply {
                addProperty("id", current.long("id"))
                addProperty("title", current.str("title"))
                addProperty("context_title", items.firstOrNull { it.long("id") == current.long("parent_id") }?.str("title") ?: "")
                addProperty("image_url", current.str("main_image_url"))
                addProperty("is_video", current.bool("is_video"))
                addProperty("percentage", percentOf(store, memberId, current.long("id")))
                addProperty("link", StartRoutes.webLink(store, "spaces/${store.networkId}/posts/${current.long("id")}"))
            })
            add("secured_resources", JsonObject())
        }
    }

    private fun questions(store: Store, quiz: JsonObject): List<JsonObject> =
        quiz.getAsJsonArray("quiz_question_ids")?.mapNotNull { store.find("course_posts", it.asLong) } ?: emptyList()

    private fun correctChoice(question: JsonObject): String? =
        question.getAsJsonArray("choices")?.map { it.asJsonObject }?.firstOrNull { it.bool("is_correct") }?.str("id")

    private fun attemptOf(call: Call, quiz: JsonObject): JsonObject =
        call.store.objects("quiz_attempts").firstOrNull {
            it.long("id") == call.id("attempt_id") && it.long("member_id") == call.memberId && it.long("quiz_id") == quiz.long("id")
        } ?: throw ApiError(404, "No such attempt")

    /** An attempt as QuizAttemptData: with the questions (and their right answers) once it is submitted. */
    private fun attemptJson(store: Store, attempt: JsonObject, withQuestions: Boolean): JsonObject {
        val quiz = store.require("course_posts", attempt.long("quiz_id"))
        return attempt.without("member_id", "quiz_id").apply {
            add("minimum_correct_percentage", quiz.get("minimum_correct_percentage"))
            if (withQuestions) add("questions", JsonArray().apply {
                questions(store, quiz).forEach { q ->
                    add(if (attempt.str("status") == "ongoing") q.deepCopy().apply { getAsJsonArray("choices")?.forEach { it.asJsonObject.remove("is_correct") } } else q.deepCopy())
                }
            })
        }
    }

    /** The checklist items, while the network has its welcome checklist feature on. */
    private fun checklist(call: Call): List<JsonObject> {
        val network = StartRoutes.network(call)
        val on = network.getAsJsonObject("enabled_features")?.bool("welcome_checklist") == true
        return if (on) call.store.objects("welcome_checklist") else emptyList()
    }

    private val kinds = linkedMapOf(
        "post" to "Post", "flex_space" to "Space", "onboarding_pointer" to "OnboardingPointer", "custom_onboarding_pointer" to "CustomOnboardingPointer"
    )

    private fun targetType(item: JsonObject): String = kinds.entries.firstOrNull { item.has(it.key) }?.value ?: ""

    private fun targetId(item: JsonObject): Long = kinds.keys.firstOrNull { item.has(it) }?.let { item.getAsJsonObject(it).long("id") } ?: -1L

    private fun isTicked(store: Store, memberId: Long, item: JsonObject): Boolean =
        store.objects("checklist_progress").any { it.long("member_id") == memberId && it.str("item_id") == item.str("id") }
}
