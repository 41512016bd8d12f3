<%@ page contentType="text/html;charset=UTF-8" isErrorPage="true" %>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.0//EN">
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p>The page that was asked for is not there.</p>
</body>
</html>
