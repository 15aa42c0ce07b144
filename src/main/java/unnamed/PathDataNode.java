/*
 * Stores one path command letter with its numbers and turns arrays of such nodes into drawing
 * calls on an android.graphics.Path, following SVG path data. toPath handles the nodes in order.
 * It carries the current point, the last control point and the subpath start from node to node,
 * plus the previous command so that S, s, T and t can reflect a control point. Arc commands go to
 * addArcAsCubics, which appends the arc as a chain of cubic curves. Uppercase commands use
 * absolute coordinates and lowercase ones are relative to the current point.
 */
package unnamed;

import android.graphics.Path;

import graphics.FloatArrays;

public class PathDataNode {
    /**
     * Command letter such as 'M', 'c' or 'z'; letters that toPath does not handle draw nothing.
     */
    public char command;
    /**
     * Numbers for one or more repeats of the command, laid out in groups whose size depends on the
     * letter.
     */
    public float[] params;

    public PathDataNode(char type, float[] params) {
        this.command = type;
        this.params = params;
    }

    public PathDataNode(PathDataNode n) {
        this.command = n.command;
        float[] sourceParams = n.params;
        this.params = FloatArrays.copyOfRange(sourceParams, 0, sourceParams.length);
    }

    /**
     * Appends the elliptical arc from (x0,y0) to (x1,y1). The end points are rotated by -rotation
     * and divided by the radii so that the ellipse becomes a unit circle. The code then finds the
     * circle's center, picks the sweep direction from the two flags, maps the center back, and
     * draws the sweep as cubic segments of at most 45 degrees each.
     */
    public static void addArcAsCubics(Path path, float x0, float y0, float x1, float y1, float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweepPositive) {
        double radians = Math.toRadians(rotation);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double currentX = x0;
        double currentY = y0;
        double rx = radiusX;
        // end points mapped onto the unit circle of the ellipse
        double ux0 = (currentY * sin + currentX * cos) / rx;
        double negX0 = -x0;
        double ry = radiusY;
        // negX0 supplies the -x·sin term of the rotation by -rotation before the division by ry;
        // the same form is used for the end point.
        double uy0 = (currentY * cos + negX0 * sin) / ry;
        double endX = x1;
        double endY = y1;
        double ux1 = (endY * sin + endX * cos) / rx;
        double negX1 = -x1;
        double uy1 = (endY * cos + negX1 * sin) / ry;
        double dx = ux0 - ux1;
        double dy = uy0 - uy1;
        double midX = (ux0 + ux1) / 2.0;
        double midY = (uy0 + uy1) / 2.0;
        double distanceSq = dy * dy + dx * dx;
        // Identical end points leave no arc to draw, so nothing is appended.
        if (distanceSq == 0.0) {
            return;
        }
        // On the unit circle the center lies off the chord midpoint by a factor s = sqrt(1/d² −
        // 1/4) times the chord vector. A negative value means the chord d is longer than the
        // diameter 2. Example: d = 4 gives 1/16 − 0.25 < 0, so the radii are scaled by 4/1.99999
        // and the new chord becomes 1.99999, just inside the limit.
        double discriminant = 1.0 / distanceSq - 0.25;
        if (discriminant < 0.0) {
            // radii too small for the end points: scale them up and retry
            float adjust = (float) (Math.sqrt(distanceSq) / 1.99999);
            addArcAsCubics(path, x0, y0, x1, y1, radiusX * adjust, radiusY * adjust, rotation, largeArc, sweepPositive);
            return;
        }
        double s = Math.sqrt(discriminant);
        double sdx = dx * s;
        double sdy = s * dy;
        double centerUx;
        double centerUy;
        // The perpendicular offset (−dy, dx)·s or (dy, −dx)·s puts the center on one side of the
        // chord or the other. Equal flags pick the first side, which gives the arc size and
        // direction the flags ask for.
        if (largeArc == sweepPositive) {
            centerUx = midX - sdy;
            centerUy = midY + sdx;
        } else {
            centerUx = midX + sdy;
            centerUy = midY - sdx;
        }
        double eta1 = Math.atan2(uy0 - centerUy, ux0 - centerUx);
        // The atan2 difference lies between −2π and 2π. If its sign disagrees with sweepPositive,
        // a full turn is added or taken away. Example: −π/2 with sweepPositive true becomes 3π/2.
        double sweep = Math.atan2(uy1 - centerUy, ux1 - centerUx) - eta1;
        int i = 0;
        if (sweepPositive != sweep >= 0.0) {
            if (sweep > 0.0) {
                sweep -= 6.283185307179586;
            } else {
                sweep += 6.283185307179586;
            }
        }
        // The unit-circle center is scaled back by the radii and rotated by +rotation to reach
        // path coordinates.
        double scaledCx = centerUx * rx;
        double scaledCy = centerUy * ry;
        double centerX = scaledCx * cos - scaledCy * sin;
        double centerY = scaledCy * cos + scaledCx * sin;
        // Each segment spans at most π/4. Example: a sweep of 3π/2 gives ceil(6) = 6 segments of
        // π/4.
        int segments = (int) Math.ceil(Math.abs(sweep * 4.0 / 3.141592653589793));
        double cosTheta = Math.cos(radians);
        double sinTheta = Math.sin(radians);
        double cosEta1 = Math.cos(eta1);
        double sinEta1 = Math.sin(eta1);
        double negRx = -rx;
        double negRxCos = negRx * cosTheta;
        double rySin = ry * sinTheta;
        // (ep1x, ep1y) is the ellipse's derivative at eta1, the tangent that places the first
        // control point of each segment.
        double ep1x = negRxCos * sinEta1 - rySin * cosEta1;
        double negRxSin = negRx * sinTheta;
        double ryCos = ry * cosTheta;
        double ep1y = cosEta1 * ryCos + sinEta1 * negRxSin;
        double segmentCount = segments;
        double anglePerSegment = sweep / segmentCount;
        while (i < segments) {
            double eta2 = eta1 + anglePerSegment;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            double e2x = rx * cosTheta * cosEta2 + centerX - rySin * sinEta2;
            double e2y = ryCos * sinEta2 + (rx * sinTheta * cosEta2 + centerY);
            double ep2x = negRxCos * sinEta2 - rySin * cosEta2;
            double ep2y = cosEta2 * ryCos + sinEta2 * negRxSin;
            double delta = eta2 - eta1;
            double tan = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // Scale applied to the end tangents to place the control points. Example: for delta =
            // π/4, tan(π/8)² ≈ 0.1716, sqrt(4.5147) − 1 ≈ 1.1248, and times sin(π/4) divided by 3
            // gives about 0.2651.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            path.rLineTo(0.0F, 0.0F);
            path.cubicTo((float) (ep1x * alpha + currentX), (float) (ep1y * alpha + currentY), (float) (e2x - alpha * ep2x),
                    (float) (e2y - alpha * ep2y), (float) e2x, (float) e2y);
            i++;
            // The end angle, tangent and point of this segment become the start of the next one,
            // so the cubics join without gaps.
            eta1 = eta2;
            ep1y = ep2y;
            ep1x = ep2x;
            currentX = e2x;
            currentY = e2y;
        }
    }

    /**
     * Replays the nodes onto path. current[0..1] holds the current point, current[2..3] the last
     * control point and current[4..5] the subpath start, and all of them persist from one node to
     * the next. previousCommand starts as 'm', so a leading S or T has nothing to reflect.
     */
    public static void toPath(PathDataNode[] nodes, Path path) {
        float[] current = new float[6];
        char previousCommand = 'm';
        for (int i = 0; i < nodes.length; i++) {
            char command = nodes[i].command;
            float[] params = nodes[i].params;
            float currentX = current[0];
            float currentY = current[1];
            float reflectiveCtrlX = current[2];
            float reflectiveCtrlY = current[3];
            float startPositionX = current[4];
            float startPositionY = current[5];
            int incr;
            // incr is the group size read per repeat. For example, 'L' with six numbers draws
            // three lines. The default of 2 covers M, L, T, their lowercase forms and Z.
            switch (command) {
                case 'A':
                case 'a':
                    incr = 7;
                    break;
                case 'C':
                case 'c':
                    incr = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    incr = 1;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    incr = 4;
                    break;
                case 'Z':
                case 'z':
                    // Z closes the subpath and moves back to its start, so the next relative
                    // command is measured from there. It then falls through with incr 2, and with
                    // no numbers the loop below does not run.
                    path.close();
                    path.moveTo(startPositionX, startPositionY);
                    currentX = startPositionX;
                    reflectiveCtrlX = currentX;
                    currentY = startPositionY;
                    reflectiveCtrlY = currentY;
                    // falls through
                default:
                    incr = 2;
                    break;
            }
            int k = 0;
            // params must hold whole groups of incr values, since each pass reads up to incr
            // entries starting at k.
            while (k < params.length) {
                // Arc groups are rx, ry, rotation, large-arc flag, sweep flag, x, y; any nonzero
                // flag counts as true.
                if (command == 'A') {
                    addArcAsCubics(path, currentX, currentY, params[k + 5], params[k + 6], params[k + 0], params[k + 1], params[k + 2],
                            params[k + 3] != 0.0F, params[k + 4] != 0.0F);
                    currentX = params[k + 5];
                    currentY = params[k + 6];
                    reflectiveCtrlY = currentY;
                    reflectiveCtrlX = currentX;
                } else if (command == 'C') {
                    path.cubicTo(params[k + 0], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
                    currentX = params[k + 4];
                    currentY = params[k + 5];
                    // The second control point is kept so that a following S or s can reflect it.
                    reflectiveCtrlX = params[k + 2];
                    reflectiveCtrlY = params[k + 3];
                } else if (command == 'H') {
                    path.lineTo(params[k + 0], currentY);
                    currentX = params[k + 0];
                } else if (command == 'Q') {
                    path.quadTo(params[k + 0], params[k + 1], params[k + 2], params[k + 3]);
                    reflectiveCtrlX = params[k + 0];
                    reflectiveCtrlY = params[k + 1];
                    currentX = params[k + 2];
                    currentY = params[k + 3];
                } else if (command == 'V') {
                    path.lineTo(currentX, params[k + 0]);
                    currentY = params[k + 0];
                } else if (command == 'a') {
                    addArcAsCubics(path, currentX, currentY, params[k + 5] + currentX, params[k + 6] + currentY, params[k + 0],
                            params[k + 1], params[k + 2], params[k + 3] != 0.0F, params[k + 4] != 0.0F);
                    currentX += params[k + 5];
                    currentY += params[k + 6];
                    reflectiveCtrlY = currentY;
                    reflectiveCtrlX = currentX;
                } else if (command == 'c') {
                    path.rCubicTo(params[k + 0], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
                    reflectiveCtrlX = params[k + 2] + currentX;
                    reflectiveCtrlY = params[k + 3] + currentY;
                    currentX += params[k + 4];
                    currentY += params[k + 5];
                } else if (command == 'h') {
                    path.rLineTo(params[k + 0], 0.0F);
                    currentX += params[k + 0];
                } else if (command == 'q') {
                    path.rQuadTo(params[k + 0], params[k + 1], params[k + 2], params[k + 3]);
                    reflectiveCtrlX = params[k + 0] + currentX;
                    reflectiveCtrlY = params[k + 1] + currentY;
                    currentX += params[k + 2];
                    currentY += params[k + 3];
                } else if (command == 'v') {
                    path.rLineTo(0.0F, params[k + 0]);
                    currentY += params[k + 0];
                } else if (command == 'L') {
                    path.lineTo(params[k + 0], params[k + 1]);
                    currentX = params[k + 0];
                    currentY = params[k + 1];
                } else if (command == 'M') {
                    currentX = params[k + 0];
                    currentY = params[k + 1];
                    // Only the first pair of an M moves the pen and sets the subpath start; later
                    // pairs draw lines. Example: M 0 0 10 0 gives moveTo(0,0) then lineTo(10,0).
                    if (k > 0) {
                        path.lineTo(params[k + 0], params[k + 1]);
                    } else {
                        path.moveTo(params[k + 0], params[k + 1]);
                        startPositionX = currentX;
                        startPositionY = currentY;
                    }
                } else if (command == 'S') {
                    // reflect the previous cubic control point
                    if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                        // The reflected control point is 2·current − last control, held in
                        // currentX/currentY until they are overwritten below. Example: current
                        // (10,10) and control (8,6) give (12,14). After any other command the
                        // current point itself is the first control point.
                        currentY = currentY * 2.0F - reflectiveCtrlY;
                        currentX = currentX * 2.0F - reflectiveCtrlX;
                    }
                    path.cubicTo(currentX, currentY, params[k + 0], params[k + 1], params[k + 2], params[k + 3]);
                    reflectiveCtrlX = params[k + 0];
                    reflectiveCtrlY = params[k + 1];
                    currentX = params[k + 2];
                    currentY = params[k + 3];
                } else if (command == 'T') {
                    // reflect the previous quadratic control point
                    if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') {
                        currentX = currentX * 2.0F - reflectiveCtrlX;
                        currentY = currentY * 2.0F - reflectiveCtrlY;
                    }
                    path.quadTo(currentX, currentY, params[k + 0], params[k + 1]);
                    // The control point actually used, reflected or not, is stored so that a chain
                    // of T commands keeps reflecting.
                    reflectiveCtrlY = currentY;
                    reflectiveCtrlX = currentX;
                    currentX = params[k + 0];
                    currentY = params[k + 1];
                } else if (command == 'l') {
                    path.rLineTo(params[k + 0], params[k + 1]);
                    currentX += params[k + 0];
                    currentY += params[k + 1];
                } else if (command == 'm') {
                    currentX += params[k + 0];
                    currentY += params[k + 1];
                    if (k > 0) {
                        path.rLineTo(params[k + 0], params[k + 1]);
                    } else {
                        path.rMoveTo(params[k + 0], params[k + 1]);
                        startPositionY = currentY;
                        startPositionX = currentX;
                    }
                } else if (command == 's') {
                    float reflectiveDx;
                    float reflectiveDy;
                    // The relative form expresses the reflection as an offset from the current
                    // point, which is zero when the previous command was not a cubic.
                    if (previousCommand != 'c' && previousCommand != 's' && previousCommand != 'C' && previousCommand != 'S') {
                        reflectiveDx = 0.0F;
                        reflectiveDy = 0.0F;
                    } else {
                        reflectiveDy = currentY - reflectiveCtrlY;
                        reflectiveDx = currentX - reflectiveCtrlX;
                    }
                    path.rCubicTo(reflectiveDx, reflectiveDy, params[k + 0], params[k + 1], params[k + 2], params[k + 3]);
                    reflectiveCtrlX = params[k + 0] + currentX;
                    reflectiveCtrlY = params[k + 1] + currentY;
                    currentX += params[k + 2];
                    currentY += params[k + 3];
                } else if (command == 't') {
                    float reflectiveDx;
                    float reflectiveDy;
                    if (previousCommand != 'q' && previousCommand != 't' && previousCommand != 'Q' && previousCommand != 'T') {
                        reflectiveDy = 0.0F;
                        reflectiveDx = 0.0F;
                    } else {
                        reflectiveDx = currentX - reflectiveCtrlX;
                        reflectiveDy = currentY - reflectiveCtrlY;
                    }
                    path.rQuadTo(reflectiveDx, reflectiveDy, params[k + 0], params[k + 1]);
                    // The control point is stored in absolute terms, like every other branch, so
                    // the next reflection works for both upper and lowercase commands.
                    reflectiveCtrlX = reflectiveDx + currentX;
                    reflectiveCtrlY = reflectiveDy + currentY;
                    currentX += params[k + 0];
                    currentY += params[k + 1];
                }
                k += incr;
                // Updating previousCommand on each repeat lets the second group of an S node
                // reflect the control point of the first.
                previousCommand = command;
            }
            // The loop's locals are written back so the next node starts from this node's end
            // state.
            current[0] = currentX;
            current[1] = currentY;
            current[2] = reflectiveCtrlX;
            current[3] = reflectiveCtrlY;
            current[4] = startPositionX;
            current[5] = startPositionY;
            previousCommand = nodes[i].command;
        }
    }
}
