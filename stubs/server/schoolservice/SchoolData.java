// Stand-in for the school's web service (for development and tests): the school's data and the answer of every endpoint.
package schoolservice;

import static schoolservice.Media.obj;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import schoolservice.SchoolServer.Answer;
import schoolservice.SchoolServer.Part;
import schoolservice.SchoolServer.Request;

/** The school's records, seeded from the data file, and what the app posts; each endpoint's answer is computed from both. */
final class SchoolData {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final Map<String, Integer> COLUMNS = Map.ofEntries(
            Map.entry("school", 2), Map.entry("staff", 25), Map.entry("classes", 2), Map.entry("sections", 3),
            Map.entry("subjects", 2), Map.entry("class_teachers", 2), Map.entry("teaching", 3), Map.entry("special_classes", 3),
            Map.entry("students", 5), Map.entry("exam_types", 10), Map.entry("timetable", 6), Map.entry("notices", 3),
            Map.entry("events", 4), Map.entry("videos", 2), Map.entry("circulars", 6), Map.entry("activities", 14),
            Map.entry("submissions", 7));

    record Staff(String id, String name, String mobile, String[] row) {}
    record Section(String id, String classId, String name) {}
    record Student(String id, String sectionId, String roll, String name, String regNo) {}
    record Exam(String id, Set<String> classIds, String name, String flag, String[] max, String[] names) {}
    record Period(String staffId, Set<DayOfWeek> days, int no, String time, String sectionId, String subjectId) {}
    record Circular(int id, String to, LocalDate date, String type, String description, String content) {}
    record Submission(String activityId, String studentId, LocalDateTime at, String media, String comments, String file) {}
    record Leave(int id, String staffId, LocalDate from, LocalDate to, String reason, String notes, LocalDateTime at) {}
    record Sent(String staffId, String sectionId, String type, String description, String url, LocalDateTime at) {}
    record Stored(String name, String type, byte[] bytes) {}

    static final class Activity {
        String id, staffId, sectionId, subjectId, type, topic, title, description, lastDate, totalMarks, media;
        LocalDateTime created;
        List<String> files = new ArrayList<>();
    }

    // seeded from the data file
    private final Map<String, String> school = new HashMap<>();
    private final Map<String, Staff> staff = new LinkedHashMap<>();
    private final Map<String, String> classes = new HashMap<>(), subjects = new HashMap<>();
    private final Map<String, Section> sections = new LinkedHashMap<>();
    private final List<String[]> classTeachers = new ArrayList<>(), teaching = new ArrayList<>(), special = new ArrayList<>();
    private final Map<String, Student> students = new LinkedHashMap<>();
    private final List<Exam> exams = new ArrayList<>();
    private final List<Period> timetable = new ArrayList<>();
    private final List<String[]> notices = new ArrayList<>(), events = new ArrayList<>(), videos = new ArrayList<>();
    private final List<Circular> circulars = new ArrayList<>();
    // seeded, then changed by what is posted
    private final Map<String, Activity> activities = new LinkedHashMap<>();
    private final List<Submission> submissions = new ArrayList<>();
    // posted
    private final Map<String, String> otps = new HashMap<>(), tokens = new HashMap<>(), attendance = new HashMap<>();
    private final Map<String, String[]> marks = new HashMap<>(), replies = new HashMap<>();
    private final List<Leave> leaves = new ArrayList<>();
    private final List<Sent> sent = new ArrayList<>();
    private final Map<String, Stored> uploads = new HashMap<>();
    private final Map<String, byte[]> made = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextActivity = 2001;

    static SchoolData load(Path file) throws IOException {
        SchoolData d = new SchoolData();
        String section = "";
        int lineNo = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
                if (!COLUMNS.containsKey(section)) throw new IOException(file + ":" + lineNo + ": unknown section [" + section + "]");
                continue;
            }
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            if (f.length != COLUMNS.getOrDefault(section, -1)) {
                throw new IOException(file + ":" + lineNo + ": [" + section + "] rows have " + COLUMNS.get(section) + " columns, this one " + f.length);
            }
            try {
                d.add(section, f);
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + lineNo + ": " + e.getMessage(), e);
            }
        }
        SchoolServer.log("school data " + file.toAbsolutePath() + ": " + d.staff.size() + " staff, " + d.sections.size() + " sections, "
                + d.students.size() + " students, " + d.activities.size() + " activities, " + d.circulars.size() + " circulars");
        return d;
    }

    private void add(String section, String[] f) {
        switch (section) {
            case "school" -> school.put(f[0], f[1]);
            case "staff" -> staff.put(f[0], new Staff(f[0], f[2], digits(f[3]), f));
            case "classes" -> classes.put(f[0], f[1]);
            case "sections" -> sections.put(f[0], new Section(f[0], f[1], f[2]));
            case "subjects" -> subjects.put(f[0], f[1]);
            case "class_teachers" -> classTeachers.add(f);
            case "teaching" -> teaching.add(f);
            case "special_classes" -> special.add(f);
            case "students" -> students.put(f[0], new Student(f[0], f[1], f[2], f[3], f[4]));
            case "exam_types" -> exams.add(new Exam(f[0], Set.of(f[1].split("\\s*,\\s*")), f[2], f[3],
                    new String[]{f[4], f[5], f[6]}, new String[]{f[7], f[8], f[9]}));
            case "timetable" -> {
                Set<DayOfWeek> days = EnumSet.noneOf(DayOfWeek.class);
                for (String day : f[1].split("\\s*,\\s*")) days.add(weekday(day));
                timetable.add(new Period(f[0], days, Integer.parseInt(f[2]), f[3], f[4], f[5]));
            }
            case "notices" -> notices.add(new String[]{DAY.format(date(f[0])), f[1], f[2]});
            case "events" -> events.add(new String[]{DAY.format(date(f[0])), f[1], f[2], f[3]});
            case "videos" -> videos.add(f);
            case "circulars" -> circulars.add(new Circular(Integer.parseInt(f[0]), f[1], date(f[2]), f[3], f[4], f[5]));
            case "activities" -> {
                Activity a = new Activity();
                a.id = f[0]; a.staffId = f[1]; a.sectionId = f[2]; a.subjectId = f[3];
                a.created = LocalDateTime.of(date(f[4]), LocalTime.parse(f[5]));
                a.type = f[6]; a.topic = f[7]; a.title = f[8]; a.description = f[9];
                a.lastDate = DAY.format(date(f[10])); a.totalMarks = f[11]; a.media = f[12];
                for (String file : f[13].split("\\s*,\\s*")) if (!file.isEmpty()) a.files.add(file);
                activities.put(a.id, a);
            }
            case "submissions" -> submissions.add(new Submission(f[0], f[1], LocalDateTime.of(date(f[2]), LocalTime.parse(f[3])), f[4], f[5], f[6]));
            default -> throw new IllegalArgumentException("unknown section " + section);
        }
    }

    /** The answer to one request; the endpoint is the last part of the path, whatever the host and the folders before it. */
    Answer answer(Request r) throws IOException {
        String path = r.path;
        if (path.startsWith("/StaffMobile/Files/")) return seededFile(path.substring("/StaffMobile/Files/".length()));
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        synchronized (this) {
            if (path.startsWith("/StaffMobile/Uploads/")) return storedFile(path.substring("/StaffMobile/Uploads/".length()));
            switch (endpoint) {
                case "Mobile_Staff_OTP_Creation": return otpCreation(r);
                case "Mobile_Staff_OTP_Validation": return otpValidation(r);
                case "Mobile_Staff_Version_Check": return json(obj("Version", school.getOrDefault("latest_version", "")));
                case "Mobile_getSchoolAccountDetails": return schoolDetails(r);
                case "Mobile_Staff_Class_Teacher_Details": return classTeacherDetails(r);
                case "Mobile_Staff_Profile":
                case "Mobile_Staff_Profile_School": return profile(r);
                case "Mobile_Staff_Get_Photo": return photo(r);
                case "Mobile_Staff_Class_Subjects": return classSubjects(r, teaching, false);
                case "Mobile_Staff_SpecialClass_Subjects": return classSubjects(r, special, true);
                case "Mobile_Staff_getStudentforAttendance":
                case "Mobile_Staff_getStudentforSpecialAttendance": return studentsForAttendance(r);
                case "Mobile_Staff_MakeAttendance":
                case "Mobile_Staff_MakeSpecialAttendance": return makeAttendance(r);
                case "Mobile_Staff_ExamType_Details": return examTypes(r);
                case "Mobile_Staff_getStudentforMarks": return studentsForMarks(r);
                case "Mobile_Staff_MakeMark": return makeMark(r);
                case "Mobile_Staff_getStaffTimeTableByDate": return timetableByDate(r);
                case "Mobile_Staff_MakeHomeWork": return makeHomeWork(r);
                case "Mobile_Staff_MakeLeaveRequest": return makeLeaveRequest(r);
                case "Mobile_Staff_Upload_Circular": return uploadCircular(r);
                case "Mobile_Staff_Get_History": return history(r);
                case "Mobile_Staff_updateVideoMediaFiles": return inbox(r);
                case "Mobile_Staff_Get_AllHomeworkActivity": return allActivities(r);
                case "Mobile_Staff_Upload_HomeworkActivity": return uploadActivity(r);
                case "Mobile_Staff_Delete_ActivityByAssessment": return deleteActivity(r);
                case "Mobile_Staff_Get_ActivityPostLogsByAssessment": return postLogs(r);
                case "Mobile_Staff_Insert_StaffReplyStudentActivityPost": return reply(r);
                case "ParentAppEventTextMessage": return noticesAnswer(r);
                case "ParentAppEventsDetails": return eventsAnswer(r);
                case "ParentAppYoutubeEvents": return videosAnswer(r);
                case "ParentAppNotificationBatch": return ours(r) ? json(obj("TotalNotification", String.valueOf(notices.size()))) : json();
                case "Chat_Messanger":
                case "Lesson_Planning":
                case "Book_Reservation":
                case "Mobile_Staff_OnlinePackage":
                case "Mobile_Staff_Time_Table": return page(endpoint, r);
                default: return Answer.notFound(path);
            }
        }
    }

    // ---- log in

    private Answer otpCreation(Request r) {
        Staff s = ours(r) ? byMobile(r.p("mobileno")) : null;
        if (s == null) return flag("0");
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(s.mobile(), otp);
        SchoolServer.otpIssued(s.mobile(), otp);
        return flag("1");
    }

    private Answer otpValidation(Request r) {
        Staff s = ours(r) ? byMobile(r.p("mobileno")) : null;
        String otp = s == null ? null : otps.get(s.mobile());
        if (otp == null || !otp.equals(r.p("otp"))) return flag("0");
        tokens.put(s.id(), r.p("token"));
        return json(obj("flag", "1", "Name", s.name(), "StaffId", s.id()));
    }

    // ---- school and staff

    private Answer schoolDetails(Request r) {
        if (!ours(r)) return json();
        return json(obj("schoolname", school.get("name"), "schoollogourl", url(school.get("logo"), r), "mainpageurl", url(school.get("mainpage"), r),
                "contactperson", school.get("contactperson"), "contactmobile", school.get("contactmobile"), "contactphone", school.get("contactphone"),
                "contactemail", school.get("contactemail"), "contactaddress", school.get("address"), "websiteurl", school.get("website")));
    }

    private Answer classTeacherDetails(Request r) {
        Staff s = staffOf(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] ct : classTeachers) {
            Section sec = sections.get(ct[1]);
            if (s != null && ct[0].equals(s.id()) && sec != null) {
                rows.add(obj("class_id", num(sec.classId()), "section_id", num(sec.id()), "Class_Name", classes.get(sec.classId()), "Section", sec.name()));
            }
        }
        return json(rows);
    }

    private Answer profile(Request r) {
        Staff s = staffOf(r);
        if (s == null) return json();
        String[] f = s.row();
        String[] keys = {null, "Staff_Code", "Staff_Name", "mobileno", "Designation_Name", "relativename", "email", "dob", "presentaddress",
            "permanentaddress", "bloodgroup", "religion", "community", "caste", "nationality", "gender", "martial_status", "Category",
            "Biometric_ReferenceNo", "aadhar", "EmisNo", "PFNo", "date_of_joining", "panno", "qualification"};
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 1; i < keys.length; i++) o.put(keys[i], f[i]);
        return json(o);
    }

    private Answer photo(Request r) throws IOException {
        Staff s = staffOf(r);
        if (s == null) return Answer.text("");
        return Answer.text(Base64.getEncoder().encodeToString(Media.picture("staff-" + s.id() + "-" + s.name(), 120, 120, 0, "png")));
    }

    /** The sections and subjects a staff member teaches (regular classes) or holds special classes for; the key spelling differs between the two. */
    private Answer classSubjects(Request r, List<String[]> source, boolean special) {
        Staff s = staffOf(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] t : source) {
            Section sec = sections.get(t[1]);
            if (s == null || !t[0].equals(s.id()) || sec == null) continue;
            Object classId = num(sec.classId()), sectionId = num(sec.id()), subjectId = num(t[2]);
            String className = classes.get(sec.classId()), subject = subjects.get(t[2]);
            rows.add(special
                    ? obj("Class_Id", classId, "Class_Name", className, "Section_Id", sectionId, "Section", sec.name(), "Subject_Id", subjectId, "Subject_Name", subject)
                    : obj("class_id", classId, "class_name", className, "section_id", sectionId, "section", sec.name(), "subject_id", subjectId, "subject_name", subject));
        }
        return json(rows);
    }

    // ---- attendance, kept per day, session (status / TypeOfAttendance: M, A, F; L for special-class late comers) and student

    private Answer studentsForAttendance(Request r) {
        Section sec = sectionOf(r);
        LocalDate day = parseDay(r.p("attendance_date"));
        if (sec == null || day == null) return json();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Student st : studentsOf(sec)) {
            String status = attendance.get(DAY.format(day) + "|" + r.p("status").toUpperCase() + "|" + st.id());
            rows.add(obj("student_id", num(st.id()), "student_name", st.name(), "rollno", st.roll(), "status", !"A".equals(status)));
        }
        return json(rows);
    }

    private Answer makeAttendance(Request r) {
        Student st = students.get(r.p("student_id"));
        LocalDate day = parseDay(r.p("date"));
        String status = r.p("status").toUpperCase(), mode = r.p("typeofattendance").toUpperCase();
        if (!ours(r) || staffOf(r) == null || st == null || day == null || !status.matches("[PA]") || mode.isEmpty()) return flag("0");
        attendance.put(DAY.format(day) + "|" + mode + "|" + st.id(), status);
        return flag("1");
    }

    // ---- marks

    private Answer examTypes(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Exam e : exams) {
            if (ours(r) && e.classIds().contains(r.p("class_id"))) rows.add(obj("Exam_Type_Id", num(e.id()), "Exam_Type", e.name(), "examflag", e.flag()));
        }
        return json(rows);
    }

    private Answer studentsForMarks(Request r) {
        Section sec = sectionOf(r);
        Exam exam = examOf(r.p("exam_type_id"));
        if (sec == null || exam == null || !exam.classIds().contains(sec.classId()) || !subjects.containsKey(r.p("subject_id"))) return json();
        double maxTotal = 0;
        for (String m : exam.max()) maxTotal += number(m);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Student st : studentsOf(sec)) {
            String[] m = marks.getOrDefault(st.id() + "|" + r.p("subject_id") + "|" + exam.id(), new String[]{"", "", "", ""});
            rows.add(obj("student_id", num(st.id()), "student_name", st.name(), "rollno", st.roll(), "totalmarks", m[0],
                    "subtotalmark", plain(maxTotal), "internalmark", m[1], "internalmaxmark", exam.max()[0], "externalmark", m[2],
                    "externalmaxmark", exam.max()[1], "practicalmark", m[3], "practicalmaxmark", exam.max()[2],
                    "InternalName", exam.names()[0], "ExternalName", exam.names()[1], "PracticalName", exam.names()[2]));
        }
        return json(rows);
    }

    /** Stores one student's marks; "A" (absent) is kept as 999.00, a missing total is the sum of the parts, a mark above its maximum is refused. */
    private Answer makeMark(Request r) {
        Student st = students.get(r.p("student_id"));
        Exam exam = examOf(r.p("exam_type_id"));
        if (!ours(r) || staffOf(r) == null || st == null || exam == null || !subjects.containsKey(r.p("subject_id"))
                || !exam.classIds().contains(sections.get(st.sectionId()).classId())) return flag("0");
        String[] v = {mark(r.p("totalmarks")), mark(r.p("internalmarks")), mark(r.p("externalmarks")), mark(r.p("practicalmarks"))};
        double maxTotal = 0;
        for (String m : exam.max()) maxTotal += number(m);
        for (int i = 0; i < 4; i++) {
            if (v[i] == null) return flag("0");
            double max = i == 0 ? maxTotal : number(exam.max()[i - 1]);
            if (!v[i].isEmpty() && !v[i].equals("999.00") && max > 0 && number(v[i]) > max) return flag("0");
        }
        if (v[0].isEmpty() && !exam.flag().equals("D")) {
            double sum = 0;
            boolean any = false;
            for (int i = 1; i < 4; i++) if (!v[i].isEmpty() && !v[i].equals("999.00")) { sum += number(v[i]); any = true; }
            if (any) v[0] = String.format(Locale.US, "%.2f", sum);
        }
        String key = st.id() + "|" + r.p("subject_id") + "|" + exam.id();
        if (String.join("", v).isEmpty()) marks.remove(key); else marks.put(key, v);
        return flag("1");
    }

    private static String mark(String s) {
        if (s.isEmpty()) return "";
        if (s.equalsIgnoreCase("A") || s.equalsIgnoreCase("AB") || s.startsWith("999")) return "999.00";
        try {
            double d = Double.parseDouble(s);
            return d < 0 ? null : String.format(Locale.US, "%.2f", d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- timetable, homework text, leave

    private Answer timetableByDate(Request r) {
        Staff s = staffOf(r);
        LocalDate day = parseDay(r.p("date"));
        if (s == null || day == null) return json();
        List<Period> periods = new ArrayList<>();
        for (Period p : timetable) if (p.staffId().equals(s.id()) && p.days().contains(day.getDayOfWeek())) periods.add(p);
        periods.sort(Comparator.comparingInt(Period::no));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Period p : periods) {
            Section sec = sections.get(p.sectionId());
            String link = r.base + "/StaffMobile/Lesson_Planning?staff_id=" + s.id() + "&schoolcode=" + school.get("code")
                    + "&section_id=" + sec.id() + "&subject_id=" + p.subjectId() + "&date=" + DAY.format(day);
            rows.add(obj("Name", sectionLabel(sec, " ") + " - " + subjects.get(p.subjectId()), "period_no", p.no(), "Activity_URL", link, "Period_Time", p.time()));
        }
        return json(rows);
    }

    /** A day's homework text for a section and subject becomes (or replaces) that day's "Share" activity in the class stream. */
    private Answer makeHomeWork(Request r) {
        Staff s = staffOf(r);
        Section sec = sectionOf(r);
        LocalDate day = parseDay(r.p("date"));
        if (s == null || sec == null || day == null || !subjects.containsKey(r.p("subject_id")) || r.p("msg").isEmpty()) return flag("0");
        String id = "HW" + sec.id() + "S" + r.p("subject_id") + "D" + day.format(DateTimeFormatter.ofPattern("ddMMyyyy"));
        Activity a = activities.get(id);
        if (a == null) {
            a = new Activity();
            a.id = id;
            a.created = LocalDateTime.of(day, LocalTime.now().withNano(0));
            activities.put(id, a);
        }
        a.staffId = s.id(); a.sectionId = sec.id(); a.subjectId = r.p("subject_id");
        a.type = "Share"; a.topic = "Homework"; a.title = ""; a.description = r.p("msg");
        a.lastDate = DAY.format(day); a.totalMarks = "0"; a.media = "Message";
        return json(obj("flag", "1", "Activity_Id", id));
    }

    private Answer makeLeaveRequest(Request r) {
        Staff s = staffOf(r);
        LocalDate from = parseDay(r.p("date_from")), to = parseDay(r.p("date_to"));
        if (s == null || from == null || to == null || to.isBefore(from) || r.p("reason").isEmpty()) return flag("0");
        Leave leave = new Leave(leaves.size() + 1, s.id(), from, to, r.p("reason"), r.p("notes"), LocalDateTime.now());
        leaves.add(leave);
        return json(obj("flag", "1", "Leave_Id", String.valueOf(leave.id())));
    }

    // ---- circulars: sent by the staff member (history) and received (inbox)

    private Answer uploadCircular(Request r) {
        Staff s = staffOf(r);
        List<Section> to = new ArrayList<>();
        for (String id : r.p("section_ids").split("~")) if (sections.containsKey(id.trim())) to.add(sections.get(id.trim()));
        String message = r.p("message").equals("0") ? "" : r.p("message");
        Part file = filePart(r);
        String type = r.p("media_type");
        if (type.isEmpty() && file != null) type = mediaOf(file.filename());
        String url = file != null ? store(file) : link(r);
        boolean text = type.equalsIgnoreCase("Msg") || type.equalsIgnoreCase("Message") || type.equalsIgnoreCase("Text");
        if (s == null || to.isEmpty() || type.isEmpty() || (text ? message.isEmpty() : url.isEmpty())) return flag("0");
        LocalDateTime now = LocalDateTime.now();
        for (Section sec : to) sent.add(new Sent(s.id(), sec.id(), type, message, url, now));
        return json(obj("flag", "1", "DownloadUrl", url(url, r)));
    }

    private Answer history(Request r) {
        Staff s = staffOf(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Sent c = sent.get(i);
            if (s == null || !c.staffId().equals(s.id())) continue;
            rows.add(obj("MsgType", c.type(), "ReceivedTime", netDate(c.at()), "ClassName", sectionLabel(sections.get(c.sectionId()), "-"),
                    "DownloadUrl", url(c.url(), r), "Description", c.description()));
        }
        return json(rows);
    }

    /** Circulars addressed to this staff member or to all staff, newest first; for a text message the text itself is the DownloadURL. */
    private Answer inbox(Request r) {
        Staff s = staffOf(r);
        if (s == null) s = staff.get(r.p("log_id"));
        List<Circular> mine = new ArrayList<>();
        for (Circular c : circulars) if (s != null && ours(r) && (c.to().equals("*") || c.to().equals(s.id()))) mine.add(c);
        mine.sort(Comparator.comparing(Circular::date).reversed().thenComparing(Circular::id));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Circular c : mine) {
            boolean text = c.type().equalsIgnoreCase("Msg") || c.type().equalsIgnoreCase("Message");
            String url = text ? c.content() : url(c.content(), r);
            rows.add(obj("Id", c.id(), "RefId", String.valueOf(c.id()), "FileName", text || c.content().contains("://") ? "" : c.content(),
                    "Description", c.description(), "DownloadURL", url, "TypeOfMedia", c.type(), "CreatedDate", DAY.format(c.date()), "Staff_id", s.id()));
        }
        return json(rows);
    }

    // ---- homework / classwork activities and the students' submissions

    private Answer allActivities(Request r) {
        Section sec = sectionOf(r);
        LocalDate day = parseDay(r.p("date"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Activity a : activities.values()) {
            if (sec == null || day == null || !a.sectionId.equals(sec.id()) || !a.subjectId.equals(r.p("subject_id")) || !a.created.toLocalDate().equals(day)) continue;
            List<String> urls = new ArrayList<>();
            for (String f : a.files) urls.add(url(f, r));
            rows.add(obj("Assessment_Id", a.id, "CreatedDate", netDate(a.created), "Topic_Name", a.topic, "Topic_Title", a.title,
                    "Topic_Description", a.description, "LastDate", a.lastDate, "TotalMarks", a.totalMarks, "AssessmentType", a.type,
                    "TypeOfMedia", a.media, "DownloadURL", String.join(",", urls), "PostCount", String.valueOf(postCount(a.id)),
                    "class_name", classes.get(sec.classId())));
        }
        return json(rows);
    }

    /** Creates an activity, or replaces the one with that id (keeping its files when none come with the edit). */
    private Answer uploadActivity(Request r) {
        Staff s = staffOf(r);
        Section sec = sectionOf(r);
        String type = r.p("activity_type");
        LocalDate last = parseDay(r.p("last_date"));
        if (s == null || sec == null || !subjects.containsKey(r.p("subject_id")) || !type.matches("Share|Assessment|Assignment|Question") || last == null) return flag("0");
        String id = r.p("activity_id").replaceAll("[^A-Za-z0-9_-]", "");
        if (id.isEmpty() || id.equals("0")) id = "ACT" + nextActivity++;
        Activity a = activities.get(id);
        if (a == null) {
            a = new Activity();
            a.id = id;
            a.created = LocalDateTime.now().withNano(0);
            activities.put(id, a);
        }
        List<String> files = new ArrayList<>();
        for (Part p : r.parts) {
            if (p.name().equals("file") && p.filename() != null && p.bytes().length > 0) files.add(store(p));
            else if (p.name().equals("link") && p.filename() == null && p.bytes().length > 0) files.add(new String(p.bytes(), StandardCharsets.UTF_8).trim());
        }
        if (!files.isEmpty() || a.files.isEmpty()) a.files = files;
        a.staffId = s.id(); a.sectionId = sec.id(); a.subjectId = r.p("subject_id"); a.type = type;
        a.topic = r.p("topic"); a.title = r.p("title"); a.description = r.p("description");
        a.media = r.p("media_type").isEmpty() ? "Message" : r.p("media_type");
        a.lastDate = DAY.format(last); a.totalMarks = r.p("total_marks").isEmpty() ? "0" : r.p("total_marks");
        List<String> urls = new ArrayList<>();
        for (String f : a.files) urls.add(url(f, r));
        return json(obj("flag", "1", "Activity_Id", a.id, "DownloadURL", String.join(",", urls)));
    }

    private Answer deleteActivity(Request r) {
        Activity a = activities.get(r.p("activity_id"));
        if (!ours(r) || staffOf(r) == null || a == null) return flag("0");
        activities.remove(a.id);
        submissions.removeIf(sub -> sub.activityId().equals(a.id));
        replies.keySet().removeIf(k -> k.startsWith(a.id + "|"));
        return flag("1");
    }

    private Answer postLogs(Request r) {
        Activity a = activities.get(r.p("activity_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Submission sub : submissions) {
            Student st = students.get(sub.studentId());
            if (a == null || !ours(r) || !sub.activityId().equals(a.id) || st == null) continue;
            String[] reply = replies.getOrDefault(a.id + "|" + st.id(), new String[]{"", ""});
            rows.add(obj("student_id", st.id(), "student_name", st.name(), "regno", st.regNo(), "typeofmedia", sub.media(), "comments", sub.comments(),
                    "downloadurl", url(sub.file(), r), "updateddatetime", netDate(sub.at()), "staff_comments", reply[0], "points", reply[1]));
        }
        return json(rows);
    }

    private Answer reply(Request r) {
        Activity a = activities.get(r.p("activity_id"));
        String student = r.p("student_id");
        boolean submitted = a != null && submissions.stream().anyMatch(sub -> sub.activityId().equals(a.id) && sub.studentId().equals(student));
        String points = r.p("points");
        if (!ours(r) || staffOf(r) == null || !submitted || !(points.isEmpty() || points.matches("\\d+(\\.\\d+)?"))
                || (!points.isEmpty() && !a.totalMarks.isEmpty() && number(points) > number(a.totalMarks) && number(a.totalMarks) > 0)) return flag("0");
        replies.put(a.id + "|" + student, new String[]{r.p("comments"), points});
        return flag("1");
    }

    private int postCount(String activityId) {
        Set<String> who = new TreeSet<>();
        for (Submission sub : submissions) if (sub.activityId().equals(activityId)) who.add(sub.studentId());
        return who.size();
    }

    // ---- the parent-app feeds: notices, events with pictures, videos

    private Answer noticesAnswer(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] n : notices) if (ours(r)) rows.add(obj("EventTitle", n[1], "EventDescription", n[2], "EventDate", n[0]));
        return json(rows);
    }

    private Answer eventsAnswer(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] e : events) if (ours(r)) rows.add(obj("Event_Title", e[1], "Event_Description", e[2], "Event_Image_URL", url(e[3], r), "Event_Date", e[0]));
        return json(rows);
    }

    private Answer videosAnswer(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] v : videos) if (ours(r)) rows.add(obj("Event_URL", v[0], "Event_Title", v[1]));
        return json(rows);
    }

    // ---- web pages opened in the app's WebViews

    private Answer page(String which, Request r) {
        Staff s = staffOf(r);
        if (!ours(r) || s == null) return Answer.html(404, Media.page("Not found", "No such staff member of this school.", ""));
        String who = s.name() + " (" + s.row()[4] + ") - " + school.get("name");
        StringBuilder b = new StringBuilder();
        switch (which) {
            case "Mobile_Staff_Time_Table" -> {
                b.append("<table><tr><th>Day</th><th>Period</th><th>Time</th><th>Class</th></tr>");
                List<Period> mine = new ArrayList<>();
                for (Period p : timetable) if (p.staffId().equals(s.id())) mine.add(p);
                for (DayOfWeek d : DayOfWeek.values()) {
                    mine.stream().filter(p -> p.days().contains(d)).sorted(Comparator.comparingInt(Period::no)).forEach(p ->
                            b.append("<tr><td>").append(d.getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)).append("</td><td>P").append(p.no())
                                    .append("</td><td>").append(Media.html(p.time())).append("</td><td>").append(Media.html(sectionLabel(sections.get(p.sectionId()), " ")
                                    + " - " + subjects.get(p.subjectId()))).append("</td></tr>"));
                }
                b.append("</table><h3>Leave</h3><ul>");
                for (Leave l : leaves) {
                    if (l.staffId().equals(s.id())) b.append("<li>").append(DAY.format(l.from())).append(" to ").append(DAY.format(l.to())).append(": ")
                            .append(Media.html(l.reason())).append(l.notes().isEmpty() ? "" : " (" + Media.html(l.notes()) + ")").append("</li>");
                }
                b.append("</ul>");
            }
            case "Lesson_Planning" -> {
                b.append("<table><tr><th>Class</th><th>Subject</th><th>Activities posted</th></tr>");
                for (String[] t : teaching) {
                    if (!t[0].equals(s.id())) continue;
                    boolean chosen = t[1].equals(r.p("section_id")) && t[2].equals(r.p("subject_id"));
                    long count = activities.values().stream().filter(a -> a.sectionId.equals(t[1]) && a.subjectId.equals(t[2])).count();
                    b.append(chosen ? "<tr style=\"font-weight:bold\"><td>" : "<tr><td>").append(Media.html(sectionLabel(sections.get(t[1]), " ")))
                            .append("</td><td>").append(Media.html(subjects.get(t[2]))).append("</td><td>").append(count).append("</td></tr>");
                }
                b.append("</table>");
                if (!r.p("date").isEmpty()) b.append("<p>Date: ").append(Media.html(r.p("date"))).append("</p>");
            }
            case "Chat_Messanger" -> {
                b.append("<h3>Colleagues</h3><ul>");
                for (Staff o : staff.values()) if (!o.id().equals(s.id())) b.append("<li>").append(Media.html(o.name() + " - " + o.row()[4])).append("</li>");
                b.append("</ul>");
            }
            case "Book_Reservation" -> b.append("<p>Library of ").append(Media.html(school.get("name"))).append(": no books reserved by ")
                    .append(Media.html(s.name())).append(".</p>");
            default -> {
                b.append("<h3>Subjects</h3><ul>");
                Set<String> names = new TreeSet<>();
                for (String[] t : teaching) if (t[0].equals(s.id())) names.add(subjects.get(t[2]));
                for (String n : names) b.append("<li>").append(Media.html(n)).append("</li>");
                b.append("</ul>");
            }
        }
        String title = switch (which) {
            case "Mobile_Staff_Time_Table" -> "Time Table";
            case "Lesson_Planning" -> "Lesson Planning";
            case "Chat_Messanger" -> "Chat Messenger";
            case "Book_Reservation" -> "Book Reservation";
            default -> "Online Package";
        };
        return Answer.html(200, Media.page(title, who, b.toString()));
    }

    // ---- files

    private Answer seededFile(String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = made.get(name);
        }
        if (bytes == null) {
            if (!name.matches("[A-Za-z0-9._-]+")) return Answer.notFound(name);
            String caption = name;
            synchronized (this) {
                for (Circular c : circulars) if (c.content().equals(name)) caption = c.description();
            }
            bytes = Media.make(name, caption);
            if (bytes == null) return Answer.notFound(name);
            synchronized (this) {
                made.put(name, bytes);
            }
        }
        return new Answer(200, Media.contentType(name), bytes);
    }

    private Answer storedFile(String key) {
        Stored s = uploads.get(key);
        return s == null ? Answer.notFound(key) : new Answer(200, s.type(), s.bytes());
    }

    /** Keeps an uploaded file in memory; its URL (host filled in when answering) is returned. */
    private String store(Part p) {
        String name = p.filename().replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty()) name = "file";
        String key = (uploads.size() + 1) + "/" + name;
        String type = p.contentType().isEmpty() || p.contentType().equals("application/octet-stream") ? Media.contentType(name) : p.contentType();
        uploads.put(key, new Stored(name, type, p.bytes()));
        return "{base}/StaffMobile/Uploads/" + key;
    }

    private static Part filePart(Request r) {
        for (Part p : r.parts) if (p.filename() != null && p.bytes().length > 0) return p;
        return null;
    }

    private static String link(Request r) {
        for (String key : new String[]{"link", "url", "file"}) if (!r.p(key).isEmpty()) return r.p(key);
        return "";
    }

    private static String mediaOf(String filename) {
        String type = Media.contentType(filename);
        if (type.startsWith("image/")) return "Image";
        if (type.startsWith("audio/")) return "Audio";
        if (type.startsWith("video/")) return "Video";
        return type.equals("application/pdf") ? "Pdf" : "";
    }

    // ---- helpers

    private boolean ours(Request r) {
        return r.p("schoolcode").equalsIgnoreCase(school.getOrDefault("code", ""));
    }

    private Staff staffOf(Request r) {
        return ours(r) ? staff.get(r.p("staff_id")) : null;
    }

    private Staff byMobile(String mobile) {
        String d = digits(mobile);
        for (Staff s : staff.values()) if (d.length() >= 10 && !s.mobile().isEmpty() && (d.equals(s.mobile()) || d.endsWith(s.mobile()))) return s;
        return null;
    }

    /** The section named by section_id when it belongs to class_id (when one is given). */
    private Section sectionOf(Request r) {
        Section sec = ours(r) ? sections.get(r.p("section_id")) : null;
        return sec == null || (!r.p("class_id").isEmpty() && !sec.classId().equals(r.p("class_id"))) ? null : sec;
    }

    private List<Student> studentsOf(Section sec) {
        List<Student> list = new ArrayList<>();
        for (Student st : students.values()) if (st.sectionId().equals(sec.id())) list.add(st);
        list.sort(Comparator.comparingDouble(st -> number(st.roll())));
        return list;
    }

    private Exam examOf(String id) {
        for (Exam e : exams) if (e.id().equals(id)) return e;
        return null;
    }

    private String sectionLabel(Section sec, String sep) {
        return sec == null ? "" : classes.get(sec.classId()) + sep + sec.name();
    }

    /** A URL from the data or from an upload: "{base}" becomes this request's scheme and host; a bare file name is one of the served files. */
    private static String url(String value, Request r) {
        if (value == null || value.isEmpty()) return "";
        if (value.contains("://") || value.startsWith("{base}")) return value.replace("{base}", r.base);
        return r.base + "/StaffMobile/Files/" + value;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static Object num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return s;
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String plain(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** A date the way the school's .NET service writes it: /Date(milliseconds)/. */
    private static String netDate(LocalDateTime t) {
        return "/Date(" + t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/";
    }

    private static LocalDate parseDay(String s) {
        try {
            return LocalDate.parse(s.trim(), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A date in the data file: dd-MM-yyyy, or today, today-N, today+N. */
    private static LocalDate date(String s) {
        if (s.startsWith("today")) return LocalDate.now().plusDays(s.length() > 5 ? Long.parseLong(s.substring(5).replace("+", "")) : 0);
        return LocalDate.parse(s, DAY);
    }

    private static DayOfWeek weekday(String s) {
        for (DayOfWeek d : DayOfWeek.values()) if (d.name().regionMatches(true, 0, s, 0, 3)) return d;
        throw new IllegalArgumentException("not a day of the week: " + s);
    }

    private static Answer json(Map<String, Object> one) {
        return Answer.json(Media.array(List.of(one)));
    }

    private static Answer json(List<Map<String, Object>> rows) {
        return Answer.json(Media.array(rows));
    }

    private static Answer json() {
        return Answer.json("[]");
    }

    private static Answer flag(String value) {
        return json(obj("flag", value));
    }
}
